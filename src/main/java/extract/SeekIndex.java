package extract;

/** Where a stream can be seeked to. */
public interface SeekIndex {
}
