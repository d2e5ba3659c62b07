package codec;

import android.media.MediaCodecInfo;

/** One decoder found for a format: its name and its capabilities for that format's type. */
public final class CodecInfo {
    public final String name;
    public final MediaCodecInfo.CodecCapabilities mediaCodecInfo;

    public CodecInfo(String name, MediaCodecInfo.CodecCapabilities mediaCodecInfo) {
        this.name = name;
        this.mediaCodecInfo = mediaCodecInfo;
    }
}
