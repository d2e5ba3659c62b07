/*
 * Gets the result of a provided preview surface and releases the surface once the camera is done
 * with it, whatever the result.
 */
package G;

import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceReleaseAction implements Consumer<Object> {
    private final Surface surface;

    public SurfaceReleaseAction(Surface surface, int kind) {
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        surface.release();
    }
}
