package core;

import android.view.Surface;
import camera.ImageListener;
import java.util.concurrent.Executor;

/** A source of images drawn into its surface. */
public interface ImageReaderProxy {
    ImageProxy acquireLatestImage();

    /** The next image in order, or null when none is waiting. */
    ImageProxy acquireNextImage();

    void addListener(ImageListener listener, Executor executor);

    /** Removes the listener. */
    void clearOnImageAvailableListener();

    Surface getSurface();

    int getWidth();

    int getHeight();

    /** The image format. */
    int getImageFormat();

    /** The most images that can be held at once. */
    int getBufferCount();

    void close();
}
