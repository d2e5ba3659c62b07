/* Stand-in for media3's MediaCodecInfo: a decoder that may support a format. */
package androidx.media3.exoplayer.mediacodec;

import media.TrackFormat;

public interface MediaCodecInfo {
    boolean isFormatSupported(TrackFormat format) throws codec.CodecException;
}
