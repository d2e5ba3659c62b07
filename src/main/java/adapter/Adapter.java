package adapter;

import camera.ImageListener;
import core.ImageReaderProxy;

/** Kind 8: passes image-available calls on to listener, naming owner as the reader. */
public final class Adapter implements ImageListener {
    public final ImageReaderProxy owner;
    public final ImageListener listener;

    public Adapter(ImageReaderProxy owner, ImageListener listener, int kind) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        listener.onImageAvailable(owner);
    }
}
