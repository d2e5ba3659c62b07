/* Stand-in for CameraX's Logger: writes to the Android log. */
package B4;

import android.util.Log;

public final class CameraLog {
    private CameraLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
