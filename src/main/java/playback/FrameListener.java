package playback;

/** Hears of a frame processor's output frames, size changes, errors and end. */
public interface FrameListener {
    void onFrameAvailable(long presentationTimeUs);

    void onEnded();

    void postError(FrameProcessingException error);

    void onOutputSizeChanged(int width, int height);
}
