package app.model;

import snapshot.SnapshotSource;

/**
 * Holds six Long values copied from a source.
 */
public final class LongSnapshot {
  public final Long valueOne;

  public final Long valueTwo;

  public final Long valueThree;

  public final Long valueFour;

  public final Long valueFive;

  public final Long valueSix;

  /**
   * Creates a new snapshot from the values currently held by the source.
   *
   * @param builder the source to copy from.
   */
  public LongSnapshot(
      SnapshotSource builder) {
    // Each cast throws ClassCastException if the source holds a value that is not a Long. Null
    // values are copied as null.
    valueOne = (Long) builder.valueOne;
    valueTwo = (Long) builder.valueTwo;
    valueThree = (Long) builder.valueThree;
    valueFour = (Long) builder.valueFour;
    valueFive = (Long) builder.valueFive;
    valueSix = (Long) builder.valueSix;
  }
}
