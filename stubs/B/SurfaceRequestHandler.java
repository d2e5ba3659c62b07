/* Stand-in for CameraX's Preview.SurfaceProvider: answers a preview's surface requests. */
package B;

public interface SurfaceRequestHandler {
    void g(PreviewSurfaceRequest request);
}
