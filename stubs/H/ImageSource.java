/* Stand-in for CameraX's ImageReaderProxy: the reader images are acquired from. */
package H;

import B.CapturedImage;

public interface ImageSource {
    /** The newest image, or null when none is ready; throws IllegalStateException when closed. */
    CapturedImage acquireLatestImage();
}
