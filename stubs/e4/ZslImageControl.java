/* Stand-in for CameraX's zero-shutter-lag control: the buffer of recent images it keeps. */
package e4;

import f4.ImageQueue;

public final class ZslImageControl {
    public final ImageQueue imageBuffer;

    public ZslImageControl(ImageQueue imageBuffer) {
        this.imageBuffer = imageBuffer;
    }
}
