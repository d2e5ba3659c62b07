/* Stand-in for CameraX's ImageReaderProxy: the reader images are acquired from, and its listener. */
package androidx.camera.core.impl;

import androidx.camera.core.ImageProxy;

public interface ImageReaderProxy {
    /** The newest image, or null when none is ready; throws IllegalStateException when closed. */
    ImageProxy acquireLatestImage();

    interface OnImageAvailableListener {
        void onImageAvailable(ImageReaderProxy imageReader);
    }
}
