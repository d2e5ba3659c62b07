package legacy;

/** The older name of the track output; one role with extractor.TrackSink. */
public interface SampleSink extends extractor.TrackSink {
}
