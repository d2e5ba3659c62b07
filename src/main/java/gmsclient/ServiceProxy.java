package gmsclient;

import android.os.IBinder;

/** The client side of a Play services service. */
public final class ServiceProxy extends app.model.BinderProxy {
   public ServiceProxy(IBinder remote, String descriptor) {
      super(remote, descriptor);
   }
}
