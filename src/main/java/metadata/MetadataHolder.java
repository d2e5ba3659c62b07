package metadata;

import camera.ImageConfigs;

/** Capture metadata of one image: an optional tag, its configs and the capture timestamp. */
public final class MetadataHolder {
    public final Object tag;
    public final ImageConfigs configs;
    public final long timestamp;

    public MetadataHolder(Object tag, ImageConfigs configs, long timestamp) {
        this.tag = tag;
        this.configs = configs;
        this.timestamp = timestamp;
    }
}
