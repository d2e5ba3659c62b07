package common;

import app.model.PolymorphicStream;
import effect.FrameProcessor;
import playback.FrameProcessingException;

/** Passes an error to the processor's listener (kind 23). */
public final class PairTask implements Runnable {
    private final PolymorphicStream owner;
    private final FrameProcessingException error;

    public PairTask(PolymorphicStream owner, FrameProcessingException error, int kind) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        ((FrameProcessor) owner.source).listener.postError(error);
    }
}
