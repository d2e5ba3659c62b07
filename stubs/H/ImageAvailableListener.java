/* Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener. */
package H;

public interface ImageAvailableListener {
    void f(ImageSource reader);
}
