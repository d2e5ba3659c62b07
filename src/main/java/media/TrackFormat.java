package media;

/** A track's format, fixed from a CodecConfigBuilder. */
public final class TrackFormat {
    public final String sampleMimeType;

    public TrackFormat(CodecConfigBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
    }
}
