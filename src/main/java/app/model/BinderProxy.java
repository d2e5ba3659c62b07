package app.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The client side of a remote binder interface. */
public class BinderProxy {
   public final IBinder remote;
   public final String descriptor;

   public BinderProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   /** Sends data with the code, rethrows an exception the service wrote back, and recycles both parcels. */
   public void transact(Parcel data, int code) {
      Parcel reply = Parcel.obtain();
      try {
         remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RemoteException e) {
         throw new IllegalStateException(e);
      } finally {
         data.recycle();
         reply.recycle();
      }
   }
}
