package snapshot;

/** Values a snapshot or a codec adapter is made from; unset values stay null. */
public class SnapshotSource {
    public Object valueOne, valueTwo, valueThree, valueFour, valueFive, valueSix;
    /** The track's format (a media.CodecConfig). */
    public Object format;
}
