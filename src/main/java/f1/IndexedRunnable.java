/*
 * A task queued on a camera executor. Kind 25 finishes the completer with the source's current
 * camera availability.
 */
package f1;

import B.CameraAvailabilitySource;
import future.RequestState;

public final class IndexedRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final int kind;

    public IndexedRunnable(Object a, Object b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 25) {
            throw new IllegalStateException("Unknown task kind " + kind);
        }
        ((RequestState) b).set(((CameraAvailabilitySource) a).availability);
    }
}
