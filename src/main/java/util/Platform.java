package util;

import android.os.Build;

public final class Platform {
   /** The device's API level; a field so one place answers for the whole library. */
   public static int SDK_INT = Build.VERSION.SDK_INT;

   private Platform() {
   }

   public static String trackTypeName(int trackType) {
      switch (trackType) {
         case -2: return "none";
         case -1: return "unknown";
         case 0: return "default";
         case 1: return "audio";
         case 2: return "video";
         case 3: return "text";
         case 4: return "image";
         case 5: return "metadata";
         case 6: return "camera motion";
         default: return trackType >= 10000 ? "custom (" + trackType + ")" : "?";
      }
   }
}
