package subtitle;

import java.util.List;

/** Cues that change at event times. */
public interface TimedCues {
    /** The index of the first event after timeUs, or -1 when none is left. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List getCuesAtTime(long timeUs);
}
