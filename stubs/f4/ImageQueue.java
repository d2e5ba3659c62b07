/* Stand-in for CameraX's zero-shutter-lag ring buffer: keeps the newest images up to its capacity. */
package f4;

import androidx.camera.core.ImageProxy;

import java.util.ArrayDeque;

public final class ImageQueue {
    public final int capacity;
    public final ArrayDeque<ImageProxy> images = new ArrayDeque<>();

    public ImageQueue(int capacity) {
        this.capacity = capacity;
    }

    public void enqueue(ImageProxy image) {
        if (images.size() == capacity) {
            images.removeFirst();
        }
        images.addLast(image);
    }
}
