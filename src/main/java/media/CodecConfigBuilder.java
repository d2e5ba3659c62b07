package media;

/** The values a TrackFormat is made from. */
public class CodecConfigBuilder {
    public String sampleMimeType;
}
