package stream;

import java.util.List;

/** Timed entries, e.g. cues: event times by index and the entries shown at a position. */
public interface Outputs {
    /** Index of the first event time after positionUs, or -1 when there is none. */
    int seekOffset(long positionUs);

    /** Number of event times. */
    int getPriority();

    long getStartPosition(int index);

    List getEntries(long positionUs);
}
