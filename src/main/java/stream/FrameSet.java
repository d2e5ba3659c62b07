/*
 * Frames read by index from the given array; an index outside 0 to length-1 throws.
 */
package stream;

import media.Frame;

public final class FrameSet {
    public final int length;
    private final Frame[] frames;

    public FrameSet(Frame... frames) {
        this.frames = frames;
        this.length = frames.length;
    }

    public Frame get(int index) {
        return frames[index];
    }
}
