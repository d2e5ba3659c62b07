package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelBase;
import parcelio.ParcelWriter;

/**
 * Parcelable holder of a set of integer settings, a flag and a label.
 */
public final class ParcelableSettings extends ParcelBase {
  /**
   * Parcelable creator implementation for this class.
   */
  public static final Parcelable.Creator<ParcelableSettings> CREATOR =
      new ParcelCreator(16);

  public final int width;
  public final int height;
  public final int depth;
  public final int bitrate;
  public final int channels;
  public final int sampleRate;
  public final boolean enabled;
  public final String label;

  /**
   * Creates a new set of settings with the arguments specified.
   *
   * @param width      the value written as field 1.
   * @param height     the value written as field 2.
   * @param depth      the value written as field 3.
   * @param bitrate    the value written as field 4.
   * @param channels   the value written as field 5.
   * @param sampleRate the value written as field 6.
   * @param enabled    the flag written as field 7.
   * @param label      the label written as field 8.
   */
  public ParcelableSettings(
      int width,
      int height,
      int depth,
      int bitrate,
      int channels,
      int sampleRate,
      boolean enabled,
      String label) {
    this.width = width;
    this.height = height;
    this.depth = depth;
    this.bitrate = bitrate;
    this.channels = channels;
    this.sampleRate = sampleRate;
    this.enabled = enabled;
    this.label = label;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Field ids 1 to 8 follow the constructor argument order, and the saved position is needed to
    // close this object's header.
    int position = ParcelWriter.beginObjectHeader(parcel, 20293);
    // Each int field gets a header declaring 4 bytes, the size of the single int written right
    // after it.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(width);
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(height);
    ParcelWriter.writeHeader(parcel, 3, 4);
    parcel.writeInt(depth);
    ParcelWriter.writeHeader(parcel, 4, 4);
    parcel.writeInt(bitrate);
    ParcelWriter.writeHeader(parcel, 5, 4);
    parcel.writeInt(channels);
    ParcelWriter.writeHeader(parcel, 6, 4);
    parcel.writeInt(sampleRate);
    ParcelWriter.writeHeader(parcel, 7, 4);
    // The flag is stored as an int, 1 for true and 0 for false, so it takes the same 4-byte header
    // as the other ints.
    parcel.writeInt(enabled ? 1 : 0);
    ParcelWriter.writeString(parcel, 8, label);
    // Must run after the last field so the header covers all eight.
    ParcelWriter.finishObjectHeader(parcel, position);
  }
}
