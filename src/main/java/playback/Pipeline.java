package playback;

import stream.FrameSet;

/** Stages prepared together; frameSet holds all their frames once none is pending. */
public final class Pipeline {
    public final Stage[] stages;
    public final Callback callback;
    public int pendingCount;
    public FrameSet frameSet;

    public Pipeline(Callback callback, Stage... stages) {
        this.callback = callback;
        this.stages = stages;
        this.pendingCount = stages.length;
    }

    public interface Callback {
        void onPrepared(Pipeline pipeline);

        /** The pipeline wants to load more. */
        void onContinueLoadingRequested(Pipeline pipeline);
    }
}
