package streaming;

import android.os.Handler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A streamed period: its track loaders, transport choice, errors and session state. */
public final class StreamPeriod {
   public final Handler handler;
   public final List<TrackLoader> loaders = new ArrayList<>();
   public final SessionController controller = new SessionController();
   public boolean started;
   public boolean usingTcp;
   public int retryCount;
   public long bufferedPositionUs;
   public IOException preparationError;
   public failures.PlaybackFailure playbackFailure;

   public StreamPeriod(Handler handler) {
      this.handler = handler;
   }

   /** How far samples have been loaded; 0 while nothing arrived. */
   public long pendingPosition() {
      return bufferedPositionUs;
   }

   public void maybeFinishPrepare() {
      if (preparationError == null) {
         started = true;
      }
   }

   /** Switches to TCP: every running loader is canceled and replaced by a fresh one. */
   public static void retryWithTcp(StreamPeriod period) {
      period.usingTcp = true;
      for (int i = 0; i < period.loaders.size(); i++) {
         TrackLoader loader = period.loaders.get(i);
         if (!loader.canceled) {
            loader.cancel();
            period.loaders.set(i, new TrackLoader(loader.entry.loadable));
         }
      }
   }

   /** The session's state; 1 is ready (not playing). */
   public static final class SessionController {
      public int state;
   }
}
