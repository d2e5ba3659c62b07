/*
 * Declares reads that consume bytes beside peeks that only move a separate peek position, which
 * resetPeekPosition drops back. The boolean overloads take allowEndOfInput for input that may end.
 */
package extractor;

/** Reads and peeks an input's bytes. */
public interface InputReader {
    int read(byte[] buffer, int offset, int length);

    void peekFully(byte[] buffer, int offset, int length);

    void readFully(byte[] buffer, int offset, int length);

    boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    void advancePeekPosition(int length);

    void resetPeekPosition();

    void setLimit(int limit);

    long getPeekPosition();

    long getStartOffset();

    long getPosition();

    long getLength();
}
