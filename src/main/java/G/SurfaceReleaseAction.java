/*
 * Gets the result of a provided preview surface. Kind 3 releases the surface once the camera is
 * done with it, whatever the result.
 */
package G;

import android.view.Surface;

import java.util.function.Consumer;

public final class SurfaceReleaseAction implements Consumer<Object> {
    private final Surface surface;
    public final int kind;

    public SurfaceReleaseAction(Surface surface, int kind) {
        this.surface = surface;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        surface.release();
    }
}
