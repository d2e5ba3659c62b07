package legacy;

/** The older name of the chunk index; one class with extractor.SegmentChunks. */
public class ChunkTable extends extractor.SegmentChunks {
    public ChunkTable(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        super(sizes, offsets, durationsUs, timesUs);
    }
}
