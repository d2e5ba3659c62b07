package stream;

import java.util.List;

/** Timed cues: event times by index and the cues shown at a position. */
public interface Outputs {
    /** Index of the first event time after positionUs, or -1 when there is none. */
    int getNextEventTimeIndex(long positionUs);

    /** Number of event times. */
    int getEventTimeCount();

    long getEventTime(int index);

    List getCues(long positionUs);
}
