/*
 * Runnable that, when run, casts the owner's source field to FrameProcessor, so a source of any
 * other type throws ClassCastException.
 */
package runnables;

import app.model.PolymorphicStream;
import effect.FrameProcessor;

/** Tells the processor's listener that processing ended (kind 16). */
public final class IndexedTask implements Runnable {
    private final PolymorphicStream owner;

    public IndexedTask(PolymorphicStream owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((FrameProcessor) owner.source).listener.onEnded();
    }
}
