package core;

import info.InfoWrapper;

/** An image taken from an image reader; close gives it back. */
public interface ImageProxy {
    int getWidth();

    int getHeight();

    InfoWrapper getImageInfo();

    void close();
}
