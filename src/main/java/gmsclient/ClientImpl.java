package gmsclient;

import android.os.IBinder;

/** A Play services client whose service speaks the given interface descriptor. */
public final class ClientImpl extends com.google.android.gms.common.internal.BaseGmsClient {
   private final String descriptor;

   public ClientImpl(String descriptor) {
      this.descriptor = descriptor;
   }

   @Override
   protected Object createServiceInterface(IBinder binder) {
      return new ServiceProxy(binder, descriptor);
   }
}
