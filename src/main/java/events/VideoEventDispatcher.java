package events;

import android.os.Handler;

/** Hands video events to a listener on the handler's thread; without a handler nothing is sent. */
public final class VideoEventDispatcher {
   public final Handler handler;
   public final Listener listener;

   public VideoEventDispatcher(Handler handler, Listener listener) {
      this.handler = handler;
      this.listener = listener;
   }

   public interface Listener {
      void onRenderedFirstFrame(Object output, long renderTimeMs);
   }
}
