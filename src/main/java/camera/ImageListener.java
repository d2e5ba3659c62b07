package camera;

import core.ImageReaderProxy;

public interface ImageListener {
    void onImageAvailable(ImageReaderProxy reader);
}
