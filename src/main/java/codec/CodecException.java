package codec;

/** Thrown when the platform's codecs cannot be queried. */
public class CodecException extends Exception {
    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
