package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelBase;
import parcelio.ParcelWriter;

/**
 * Parcelable holder of five strings and two settings objects.
 */
public final class ParcelableSession extends ParcelBase {
  /**
   * Parcelable creator implementation for this class.
   */
  public static final Parcelable.Creator<ParcelableSession> CREATOR =
      new ParcelCreator(17);

  public final String name;
  public final String type;
  public final String owner;
  public final String region;
  public final String token;
  public final ParcelableSettings primarySettings;
  public final ParcelableSettings secondarySettings;

  /**
   * Creates a new session with the arguments specified.
   *
   * @param name              the string written as field 1.
   * @param type              the string written as field 2.
   * @param owner             the string written as field 3.
   * @param region            the string written as field 4.
   * @param token             the string written as field 5.
   * @param primarySettings   the settings written as field 6.
   * @param secondarySettings the settings written as field 7.
   */
  public ParcelableSession(
      String name,
      String type,
      String owner,
      String region,
      String token,
      ParcelableSettings primarySettings,
      ParcelableSettings secondarySettings) {
    this.name = name;
    this.type = type;
    this.owner = owner;
    this.region = region;
    this.token = token;
    this.primarySettings = primarySettings;
    this.secondarySettings = secondarySettings;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Field ids 1 to 7 follow the constructor argument order. The saved position closes the header
    // once every field is written.
    int position = ParcelWriter.beginObjectHeader(parcel, 20293);
    // The five strings go first as fields 1 to 5, in the order the constructor takes them.
    ParcelWriter.writeString(parcel, 1, name);
    ParcelWriter.writeString(parcel, 2, type);
    ParcelWriter.writeString(parcel, 3, owner);
    ParcelWriter.writeString(parcel, 4, region);
    ParcelWriter.writeString(parcel, 5, token);
    // Both settings objects are written as nested parcelables, with the caller's flags passed
    // through.
    ParcelWriter.writeParcelable(parcel, 6, primarySettings, flags);
    ParcelWriter.writeParcelable(parcel, 7, secondarySettings, flags);
    // Must stay last so the header covers every field.
    ParcelWriter.finishObjectHeader(parcel, position);
  }
}
