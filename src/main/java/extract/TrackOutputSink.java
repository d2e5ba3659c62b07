package extract;

/** Takes one track's samples. */
public interface TrackOutputSink {
}
