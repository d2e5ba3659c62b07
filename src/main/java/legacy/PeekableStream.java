package legacy;

/** The older name of the peekable input; one class with extractor.PeekableInput. */
public class PeekableStream extends extractor.PeekableInput {
    public PeekableStream(byte[] data, long streamLength) {
        super(data, streamLength);
    }
}
