/* Stand-in for CameraX's Logger: writes to the Android log. */
package androidx.camera.core;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
