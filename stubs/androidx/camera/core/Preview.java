/* Stand-in for CameraX's Preview: its SurfaceProvider answers a preview's surface requests. */
package androidx.camera.core;

public final class Preview {
    private Preview() {
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }
}
