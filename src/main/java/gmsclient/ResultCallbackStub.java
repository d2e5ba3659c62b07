/*
 * Acts as a Binder object registered under the status-callback descriptor. A service sends one int
 * through transaction 1, and the stub turns it into a result or an exception on the
 * CompletionHandle. Any other code gets Binder's default handling.
 */
package gmsclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import tasks.CompletionHandle;

/**
 * The callback binder a service answers through. Transaction 1 carries a status code: 0 completes
 * the task, anything else fails it.
 */
public final class ResultCallbackStub extends Binder implements IInterface {
   public static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";
   private final CompletionHandle completion;

   public ResultCallbackStub(CompletionHandle completion, int kind) {
      this.completion = completion;
      // Registers this object under DESCRIPTOR, so queryLocalInterface with that descriptor
      // returns it within the same process.
      attachInterface(this, DESCRIPTOR);
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         return super.onTransact(code, data, reply, flags);
      }
      // Throws SecurityException unless the caller wrote the same descriptor token first.
      data.enforceInterface(DESCRIPTOR);
      int status = data.readInt();
      if (status == 0) {
         completion.setResult(null);
      } else {
         // A status of 8, for example, fails with the message "Service failed with status 8".
         completion.setException(new IllegalStateException("Service failed with status " + status));
      }
      // Returning true marks the transaction as handled.
      return true;
   }
}
