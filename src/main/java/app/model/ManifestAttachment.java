package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelBase;
import parcelio.ParcelWriter;

/** A part of a ParcelableManifest; it holds no fields of its own, so it parcels as an empty object. */
public final class ManifestAttachment extends ParcelBase {
    public static final Parcelable.Creator<ManifestAttachment> CREATOR = new ParcelCreator(22);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
