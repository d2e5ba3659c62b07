package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelBase;
import parcelio.ParcelWriter;

/**
 * Parcelable holder of a header, two strings and several arrays.
 */
public final class ParcelableManifest extends ParcelBase {
  /**
   * Parcelable creator implementation for this class.
   */
  public static final Parcelable.Creator<ParcelableManifest> CREATOR =
      new ParcelCreator(18);

  public final ManifestHeader info;
  public final String name;
  public final String type;
  public final ManifestItem[] items;
  public final ManifestEntry[] entries;
  public final String[] tags;
  public final ManifestAttachment[] attachments;

  /**
   * Creates a new manifest with the arguments specified.
   *
   * @param info        the header written as field 1.
   * @param name        the string written as field 2.
   * @param type        the string written as field 3.
   * @param items       the items written as field 4.
   * @param entries     the entries written as field 5.
   * @param tags        the strings written as field 6.
   * @param attachments the attachments written as field 7.
   */
  public ParcelableManifest(
      ManifestHeader info,
      String name,
      String type,
      ManifestItem[] items,
      ManifestEntry[] entries,
      String[] tags,
      ManifestAttachment[] attachments) {
    this.info = info;
    this.name = name;
    this.type = type;
    this.items = items;
    this.entries = entries;
    this.tags = tags;
    this.attachments = attachments;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Field ids 1 to 7 follow the constructor argument order. The saved position closes the header
    // after the last field.
    int position = ParcelWriter.beginObjectHeader(parcel, 20293);
    // The header is written as a nested parcelable, with the caller's flags passed through.
    ParcelWriter.writeParcelable(parcel, 1, info, flags);
    ParcelWriter.writeString(parcel, 2, name);
    ParcelWriter.writeString(parcel, 3, type);
    // Fields 4, 5 and 7 are written as typed parcelable arrays, while tags use the string-array
    // writer.
    ParcelWriter.writeTypedArray(parcel, 4, items, flags);
    ParcelWriter.writeTypedArray(parcel, 5, entries, flags);
    ParcelWriter.writeStringArray(parcel, 6, tags);
    ParcelWriter.writeTypedArray(parcel, 7, attachments, flags);
    // Must stay last so the header covers every field.
    ParcelWriter.finishObjectHeader(parcel, position);
  }
}
