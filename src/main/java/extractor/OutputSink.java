package extractor;

/** Receives an extractor's seek map and tracks. */
public interface OutputSink {
    void seekMap(SeekPoints seekPoints);

    TrackSink track(int id, int type);

    void end();
}
