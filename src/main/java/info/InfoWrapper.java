package info;

import metadata.MetadataHolder;

/** The image information read from its metadata. */
public final class InfoWrapper {
    public final MetadataHolder metadata;

    public InfoWrapper(MetadataHolder metadata) {
        this.metadata = metadata;
    }

    public long getTimestamp() {
        return metadata.timestamp;
    }
}
