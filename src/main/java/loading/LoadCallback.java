package loading;

import java.io.IOException;

/** Told how a loader's loadables end; also lets the owner schedule its update. */
public interface LoadCallback {
   /** The load was canceled. */
   void onLoadCanceled(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

   /** The load completed. */
   void onLoadCompleted(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs);

   retry.LoadDecision onLoadError(LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

   void scheduleUpdate();
}
