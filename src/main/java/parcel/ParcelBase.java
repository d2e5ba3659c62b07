package parcel;

import android.os.Parcelable;

/** A parcelable written field by field with parcelio.ParcelWriter; it carries no file descriptors. */
public abstract class ParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
