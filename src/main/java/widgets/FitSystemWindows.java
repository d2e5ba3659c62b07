/*
 * Looks up the method once, at class load, and makes it accessible; a reflective or runtime
 * failure is logged at debug level instead of thrown.
 */
package widgets;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

/** View.computeFitSystemWindows(Rect, Rect), reached by reflection; null where it cannot be found. */
public final class FitSystemWindows {
   public static final Method method;

   static {
      Method found = null;
      try {
         found = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
         found.setAccessible(true);
      } catch (ReflectiveOperationException | RuntimeException e) {
         Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
      }
      // Assigned once, after the try, as a final field requires.
      method = found;
   }

   private FitSystemWindows() {
   }
}
