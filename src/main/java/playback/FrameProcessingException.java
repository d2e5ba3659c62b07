package playback;

/** A failure while processing video frames. */
public class FrameProcessingException extends Exception {
    public FrameProcessingException(String message) {
        super(message);
    }
}
