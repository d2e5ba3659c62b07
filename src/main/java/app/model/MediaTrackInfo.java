package app.model;

/**
 * Holds two strings, two floats, a long and a float snapshot copied from a source.
 */
public final class MediaTrackInfo {
  public final String title;

  public final String language;

  public final Float minValue;

  public final Float maxValue;

  public final Long durationUs;

  public final FloatSnapshot format;

  /**
   * Creates a new container with the values found in the source specified.
   *
   * @param builder the source to copy from.
   */
  public MediaTrackInfo(
      track.TrackSource builder) {
    // Each cast throws ClassCastException on a mismatched type, nulls pass through, and format
    // keeps the source's snapshot reference.
    title = (String) builder.title;
    language = (String) builder.language;
    minValue = (Float) builder.minValue;
    maxValue = (Float) builder.maxValue;
    durationUs = (Long) builder.durationUs;
    this.format = (FloatSnapshot) builder.format;
  }
}
