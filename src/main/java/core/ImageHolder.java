/*
 * Wraps another ImageProxy but reports the width, height and info given at construction instead of
 * the wrapped image's own. Only close reaches the wrapped image.
 */
package core;

import android.util.Size;
import info.InfoWrapper;

/** An image with its own size and metadata; closing it closes the wrapped image. */
public final class ImageHolder implements ImageProxy {
    public final ImageProxy image;
    public final Size size;
    public final InfoWrapper info;

    public ImageHolder(ImageProxy image, Size size, InfoWrapper info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        // The width comes from size, so it can differ from image.getWidth() when the two disagree.
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public InfoWrapper getImageInfo() {
        return info;
    }

    @Override
    public void close() {
        image.close();
    }
}
