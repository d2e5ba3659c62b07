/* Stand-in for CameraX's ImageProxy: one captured camera image. */
package B;

public interface CapturedImage {
}
