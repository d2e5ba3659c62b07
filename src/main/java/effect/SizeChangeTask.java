package effect;

import app.model.PolymorphicStream;

/** Passes two sizes (width and height) to the processor's listener (kind 0). */
public final class SizeChangeTask implements Runnable {
    private final PolymorphicStream owner;
    private final int width;
    private final int height;

    public SizeChangeTask(PolymorphicStream owner, int width, int height, int kind) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        ((FrameProcessor) owner.source).listener.onOutputSizeChanged(width, height);
    }
}
