package extractor;

/** Where to seek in an input for a time. */
public interface SeekPoints {
    /** The byte position to read from for timeUs. */
    long getSeekPosition(long timeUs);
}
