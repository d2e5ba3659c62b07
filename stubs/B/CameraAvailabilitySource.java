/* Stand-in for CameraX's camera availability observable: its executor and current availability. */
package B;

import java.util.concurrent.Executor;

public final class CameraAvailabilitySource {
    public final Executor executor;
    public Object availability;

    public CameraAvailabilitySource(Executor executor, Object availability) {
        this.executor = executor;
        this.availability = availability;
    }
}
