/* Stand-in for media3's MediaCodecUtil.DecoderQueryException. */
package q3;

public final class CodecQueryException extends Exception {
    public CodecQueryException(String message, Throwable cause) {
        super(message, cause);
    }
}
