package dash;

/** length bytes from start of the resource at referenceUri (null for the segment's own). */
public class ByteRange {
    public final long start;
    public final String referenceUri;
    public final long length;

    public ByteRange(long start, String referenceUri, long length) {
        this.start = start;
        this.referenceUri = referenceUri;
        this.length = length;
    }
}
