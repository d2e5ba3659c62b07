package source;

/** A source that loads ahead in time; Long.MIN_VALUE means nothing pending. */
public interface TimedSource {
    boolean advanceTo(long timestampUs);

    long getMinTimestamp();

    long getMinPosition();

    void setPosition(long timestampUs);

    boolean isLoading();
}
