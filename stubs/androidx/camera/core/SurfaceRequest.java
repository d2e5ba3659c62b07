/*
 * Stand-in for CameraX's SurfaceRequest: the preview resolution asked for, the surface provided
 * with the executor and listener that get its result, and whether the request was invalidated.
 */
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    public Executor resultExecutor;
    public Consumer<Object> resultListener;
    public boolean invalidated;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Object> listener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = listener;
    }

    public void invalidate() {
        invalidated = true;
    }
}
