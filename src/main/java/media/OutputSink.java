/*
 * Declares five calls: seeking, resizing, resuming, setting the output target and marking
 * completion.
 */
package media;

/** Takes video-sink calls. */
public interface OutputSink {
    void seekTo(long timestampUs);

    void resize(int width, int height);

    void resume();

    void setOutput(Output output);

    void markComplete();
}
