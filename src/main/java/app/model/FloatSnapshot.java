package app.model;

/**
 * Holds five Float values copied from a source.
 */
public final class FloatSnapshot {
  public final Float valueOne;

  public final Float valueTwo;

  public final Float valueThree;

  public final Float valueFour;

  public final Float valueFive;

  /**
   * Creates a new snapshot from the values currently held by the source.
   *
   * @param builder the source to copy from.
   */
  public FloatSnapshot(
      source.FloatSource builder) {
    // Each cast throws ClassCastException on a value that is not a Float, while nulls pass through
    // as null.
    this.valueOne = (Float) builder.valueOne;
    this.valueTwo = (Float) builder.valueTwo;
    this.valueThree = (Float) builder.valueThree;
    this.valueFour = (Float) builder.valueFour;
    this.valueFive = (Float) builder.valueFive;
  }
}
