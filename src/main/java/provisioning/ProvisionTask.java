package provisioning;

import java.io.IOException;

/** A DRM provisioning request: fails through its callback or finishes. */
public final class ProvisionTask {
   public final Callback callback;
   public boolean finished;

   public ProvisionTask(Callback callback) {
      this.callback = callback;
   }

   public void finish() {
      finished = true;
   }

   public interface Callback {
      void onError(IOException error);
   }
}
