/*
 * Decodes one parceled object of the kind given at construction and builds it from its fields.
 * read walks the field headers up to the object's end and stores each decoded value by id through
 * readField. The kind picks both the decoders and the class built. Any kind not listed falls to
 * ManifestAttachment, and the Manifest part kinds decode no fields but still walk their bytes.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back what parcelio.ParcelWriter wrote for one kind of object: the object header (id 20293)
 * and its size, then each field by its id and size header. Unknown fields are skipped and absent
 * ones stay null or 0.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel parcel) {
        return (T) read(parcel);
    }

    private Object read(Parcel parcel) {
        int header = parcel.readInt();
        // Only the low half is the id; the high half carries the size, so a header with an
        // extended size still matches.
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        // The size counts from after the header, and after the extended size int when present, so
        // end is an absolute position.
        int end = size(parcel, header) + parcel.dataPosition();
        // Slots 0 to 8 cover every id any kind reads; higher ids are not decoded, but their bytes
        // are still skipped.
        Object[] fields = new Object[9];
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int id = field & 0xFFFF;
            // For example, header 0x00080003 gives id 3 and an 8-byte body, so next is the current
            // position plus 8.
            int next = size(parcel, field) + parcel.dataPosition();
            if (id < fields.length) {
                fields[id] = readField(id, parcel);
            }
            // Jumping to next keeps the walk aligned even when a decoder reads fewer bytes than
            // the field holds.
            parcel.setDataPosition(next);
        }
        // Only a field whose size runs beyond end leaves the position past it.
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Read past the object end " + end);
        }
        switch (kind) {
            case 16:
                // Absent int fields become 0 through toInt, and field 7 turns into true when it is
                // nonzero.
                return new ParcelableSettings(toInt(fields[1]), toInt(fields[2]), toInt(fields[3]), toInt(fields[4]),
                        toInt(fields[5]), toInt(fields[6]), toInt(fields[7]) != 0, (String) fields[8]);
            case 17:
                return new ParcelableSession((String) fields[1], (String) fields[2], (String) fields[3], (String) fields[4],
                        (String) fields[5], (ParcelableSettings) fields[6], (ParcelableSettings) fields[7]);
            case 18:
                return new ParcelableManifest((ManifestHeader) fields[1], (String) fields[2], (String) fields[3],
                        (ManifestItem[]) fields[4], (ManifestEntry[]) fields[5], (String[]) fields[6],
                        (ManifestAttachment[]) fields[7]);
            case 19: return new ManifestHeader();
            case 20: return new ManifestItem();
            case 21: return new ManifestEntry();
            default: return new ManifestAttachment();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        return (T[]) array(size);
    }

    private Object[] array(int size) {
        switch (kind) {
            case 16: return new ParcelableSettings[size];
            case 17: return new ParcelableSession[size];
            case 18: return new ParcelableManifest[size];
            case 19: return new ManifestHeader[size];
            case 20: return new ManifestItem[size];
            case 21: return new ManifestEntry[size];
            default: return new ManifestAttachment[size];
        }
    }

    private Object readField(int id, Parcel parcel) {
        switch (kind) {
            case 16: return id <= 7 ? (Object) parcel.readInt() : parcel.readString();
            case 17: return id <= 5 ? parcel.readString() : id <= 7 ? ParcelableSettings.CREATOR.createFromParcel(parcel) : null;
            case 18:
                switch (id) {
                    case 1: return ManifestHeader.CREATOR.createFromParcel(parcel);
                    case 4: return parcel.createTypedArray(ManifestItem.CREATOR);
                    case 5: return parcel.createTypedArray(ManifestEntry.CREATOR);
                    case 6: return parcel.createStringArray();
                    case 7: return parcel.createTypedArray(ManifestAttachment.CREATOR);
                    case 2: case 3: return parcel.readString();
                    default: return null;
                }
            default: return null;
        }
    }

    /** A header's size: its high half, or the int after it when that half is 0xFFFF. */
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    private static int toInt(Object value) {
        return value == null ? 0 : (Integer) value;
    }
}
