package codec;

/** Which kind of decoder a CodecSelector looks for. */
public enum CodecRequest {
    /** Decoders with video capabilities. */
    VIDEO
}
