package tracking;

import java.util.concurrent.atomic.AtomicLong;

/** A position shared between threads. */
public class ProgressState {
    public final AtomicLong value = new AtomicLong();
}
