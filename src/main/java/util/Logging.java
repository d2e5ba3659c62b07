/*
 * Sends info-level messages to the Android log under the given tag.
 */
package util;

import android.util.Log;

public final class Logging {
   private Logging() {
   }

   public static void info(String tag, String message) {
      Log.i(tag, message);
   }
}
