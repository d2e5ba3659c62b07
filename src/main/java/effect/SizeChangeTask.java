package effect;

import app.model.PolymorphicStream;

/** Passes two sizes (width and height) to the processor's listener (kind 0). */
public final class SizeChangeTask implements Runnable {
    private final PolymorphicStream owner;
    private final int first;
    private final int second;

    public SizeChangeTask(PolymorphicStream owner, int first, int second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ((FrameProcessor) owner.source).listener.postFrameDropped(first, second);
    }
}
