/* Stand-in for media3's MediaCodecUtil.ScoreProvider: scores a codec, higher first. */
package q3;

public interface CodecRanker {
    int b(Object codec);
}
