/*
 * Describes a throwable as three strings: its toString, its simple class name, and its cause
 * joined with the stack trace text.
 */
package app.model;

import android.util.Log;

import java.util.ArrayList;

public abstract class ThrowableDetails {
    public static ArrayList describe(Throwable throwable) {
        ArrayList result;
        result = new ArrayList(3);
        result.add(throwable.toString());
        result.add(throwable.getClass().getSimpleName());
        result.add("Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable));
        return result;
    }
}
