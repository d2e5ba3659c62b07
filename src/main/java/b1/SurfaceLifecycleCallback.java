/*
 * Watches the preview's surface producer: when the engine drops the surface, the surface request
 * is invalidated so the camera asks for a new one.
 */
package b1;

import androidx.camera.core.SurfaceRequest;

import io.flutter.view.TextureRegistry;

public final class SurfaceLifecycleCallback implements TextureRegistry.SurfaceProducer.Callback {
    private final SurfaceRequest request;

    public SurfaceLifecycleCallback(SurfaceRequest request) {
        this.request = request;
    }

    @Override
    public void onSurfaceCleanup() {
        request.invalidate();
    }
}
