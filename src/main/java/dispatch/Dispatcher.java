package dispatch;

import media.Output;

/**
 * The state behind a video sink: calls go on to sink once handler (the thread it runs on) is set.
 * update re-reads the state after a change.
 */
public abstract class Dispatcher {
    public boolean reset;
    public boolean ended;
    public long position;
    public Object handler;
    public VideoSink sink;

    public abstract void update();

    public interface VideoSink {
        void seekTo(long timestampUs);

        void resize(int width, int height);

        void resumeAt(long positionUs);

        void setOutput(Output output);
    }
}
