/* Stand-in for media3's MediaCodecInfo: a decoder that may support a format. */
package q3;

import media.TrackFormat;

public interface CodecCandidate {
    boolean supports(TrackFormat format) throws codec.CodecException;
}
