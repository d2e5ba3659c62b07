package extractor;

/** Reads and peeks an input's bytes. */
public interface InputReader {
    int read(byte[] buffer, int offset, int length);

    void readFully(byte[] buffer, int offset, int length);

    void readFullyAllowEnd(byte[] buffer, int offset, int length);

    boolean readInto(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    void advancePeekPosition(int length);

    void resetRetryCount();

    void setLimit(int limit);

    long getPeekPosition();

    long getPosition();

    long getBytesRemaining();

    long getLength();
}
