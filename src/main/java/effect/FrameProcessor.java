package effect;

import java.util.concurrent.Executor;
import playback.FrameListener;

/** A frame processor's state seen by its output listener; events go to listener on executor. */
public class FrameProcessor {
    public final Executor executor;
    public final FrameListener listener;
    public boolean ended;
    public boolean firstFrameAtZero;

    public FrameProcessor(Executor executor, FrameListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
