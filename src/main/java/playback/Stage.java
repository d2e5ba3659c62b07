package playback;

import stream.FrameSet;

/** One part of a pipeline; prepare makes sure frameSet is ready before it is read. */
public abstract class Stage {
    public FrameSet frameSet;

    public abstract void prepare();
}
