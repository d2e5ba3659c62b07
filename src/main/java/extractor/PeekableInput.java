package extractor;

import java.io.EOFException;
import java.io.UncheckedIOException;

/** Reads and peeks bytes held in memory; peeking runs ahead of the read position. */
public class PeekableInput {
    private final byte[] data;
    private int limit;
    /** The input's declared length, or -1 when unknown. */
    public long streamLength;
    /** Bytes read so far. */
    public long position;
    /** How far peeking has run past position; 0 resets it. */
    public int peekBufferPosition;

    public PeekableInput(byte[] data, long streamLength) {
        this.data = data;
        this.limit = data.length;
        this.streamLength = streamLength;
    }

    public long getPeekPosition() {
        return position + peekBufferPosition;
    }

    /** Only the first limit bytes can be read or peeked from now on. */
    public void setLimit(int limit) {
        this.limit = Math.min(limit, data.length);
    }

    /** Reads up to length bytes; -1 at the end. */
    public int read(byte[] buffer, int offset, int length) {
        int count = Math.min(length, limit - (int) position);
        if (count <= 0) {
            return length == 0 ? 0 : -1;
        }
        System.arraycopy(data, (int) position, buffer, offset, count);
        consume(count);
        return count;
    }

    /** Reads length bytes; false at the end when allowed, an EOF when cut off. */
    public boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        if (!available(position, length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(data, (int) position, buffer, offset, length);
        consume(length);
        return true;
    }

    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        long start = getPeekPosition();
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(data, (int) start, buffer, offset, length);
        return true;
    }

    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        if (!available(getPeekPosition(), length, allowEndOfInput)) {
            return false;
        }
        peekBufferPosition += length;
        return true;
    }

    private void consume(int count) {
        position += count;
        peekBufferPosition = Math.max(0, peekBufferPosition - count);
    }

    private boolean available(long from, int length, boolean allowEndOfInput) {
        if (from + length <= limit) {
            return true;
        }
        if (allowEndOfInput && from == limit) {
            return false;
        }
        throw new UncheckedIOException(new EOFException("Input ends at " + limit));
    }
}
