/* Stand-in for CameraX's ImageProxy: one captured camera image. */
package androidx.camera.core;

public interface ImageProxy {
}
