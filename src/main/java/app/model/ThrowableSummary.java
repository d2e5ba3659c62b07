/*
 * Gives the same three strings as ThrowableDetails but with the class name first, returned as a
 * Kotlin list.
 */
package app.model;

import android.util.Log;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ThrowableSummary {
    public static final List summarize(Throwable throwable) {
        Throwable cause = throwable.getCause();
        return CollectionsKt.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(), "Cause: " + cause + ", Stacktrace: " + Log.getStackTraceString(throwable)});
    }
}
