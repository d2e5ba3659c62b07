package legacydash;

/** The older name of the byte range; one class with dash.ByteRange. */
public class ByteRangeUri extends dash.ByteRange {
    public ByteRangeUri(long start, String referenceUri, long length) {
        super(start, referenceUri, length);
    }
}
