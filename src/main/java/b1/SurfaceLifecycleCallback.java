/*
 * Watches the preview's surface producer: when the engine drops the surface, the surface request
 * is invalidated so the camera asks for a new one.
 */
package b1;

import B.PreviewSurfaceRequest;

import io.flutter.view.TextureRegistry;

public final class SurfaceLifecycleCallback implements TextureRegistry.SurfaceProducer.Callback {
    private final PreviewSurfaceRequest request;

    public SurfaceLifecycleCallback(PreviewSurfaceRequest request) {
        this.request = request;
    }

    @Override
    public void onSurfaceCleanup() {
        request.invalidate();
    }
}
