package media;

/** One group of frames a pipeline stage offers; the pipeline only collects them. */
public class Frame {
}
