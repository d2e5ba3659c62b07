/* Stand-in for media3's MediaCodecUtil: its ScoreProvider scores a codec, higher first. */
package androidx.media3.exoplayer.mediacodec;

public final class MediaCodecUtil {
    private MediaCodecUtil() {
    }

    public interface ScoreProvider {
        int getScore(Object codec);
    }
}
