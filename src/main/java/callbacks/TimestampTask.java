package callbacks;

import app.model.PolymorphicStream;
import effect.FrameProcessor;

/** Passes an output frame's time to the processor's listener (kind 4). */
public final class TimestampTask implements Runnable {
    private final PolymorphicStream owner;
    private final long timeUs;

    public TimestampTask(PolymorphicStream owner, long timeUs, int kind) {
        this.owner = owner;
        this.timeUs = timeUs;
    }

    @Override
    public void run() {
        ((FrameProcessor) owner.source).listener.onFrameAvailable(timeUs);
    }
}
