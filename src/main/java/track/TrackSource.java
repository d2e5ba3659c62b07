package track;

/** Values a MediaTrackInfo copies; unset values stay null. */
public class TrackSource {
    public Object title, language, minValue, maxValue, durationUs, format;
}
