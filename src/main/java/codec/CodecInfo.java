package codec;

import android.media.MediaCodecInfo;

/** One decoder found for a format: its capabilities for that format's type. */
public final class CodecInfo {
    public final MediaCodecInfo.CodecCapabilities mediaCodecInfo;

    public CodecInfo(MediaCodecInfo.CodecCapabilities mediaCodecInfo) {
        this.mediaCodecInfo = mediaCodecInfo;
    }
}
