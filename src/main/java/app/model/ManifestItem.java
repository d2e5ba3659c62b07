package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelBase;
import parcelio.ParcelWriter;

/** A part of a ParcelableManifest; it holds no fields of its own, so it parcels as an empty object. */
public final class ManifestItem extends ParcelBase {
    public static final Parcelable.Creator<ManifestItem> CREATOR = new ParcelCreator(20);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
