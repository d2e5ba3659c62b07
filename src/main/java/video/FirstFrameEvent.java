/*
 * Holds the surface and render time fixed at construction and passes them on only when run.
 */
package video;

import android.view.Surface;

/** Delivers a rendered-first-frame event to the dispatcher's listener on the handler's thread. */
public final class FirstFrameEvent implements Runnable {
   public final events.VideoEventDispatcher dispatcher;
   public final Surface surface;
   public final long renderTimeMs;

   public FirstFrameEvent(events.VideoEventDispatcher dispatcher, Surface surface, long renderTimeMs, int kind) {
      this.dispatcher = dispatcher;
      this.surface = surface;
      this.renderTimeMs = renderTimeMs;
   }

   @Override
   public void run() {
      // The listener is read at run time, so a null listener then drops the event.
      if (dispatcher.listener != null) {
         dispatcher.listener.onRenderedFirstFrame(surface, renderTimeMs);
      }
   }
}
