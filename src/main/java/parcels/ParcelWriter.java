/*
 * Static helpers that write a callback's binder, or an optional parcelable, into a Parcel.
 */
package parcels;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
   /**
    * Private, so the class is used only through its static methods.
    */
   private ParcelWriter() {
   }

   public static void writeCallback(Parcel parcel, IInterface callback) {
      // A null callback writes a null binder, so the reader must accept null.
      parcel.writeStrongBinder(callback == null ? null : callback.asBinder());
   }

   /** A presence flag (0 or 1), then the value. */
   public static void writeParcelable(Parcel parcel, Parcelable value) {
      if (value == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         // Flags 0 writes the value with no special write flags.
         value.writeToParcel(parcel, 0);
      }
   }
}
