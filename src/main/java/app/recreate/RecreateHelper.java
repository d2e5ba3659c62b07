package app.recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflective handles for recreating an activity below API 28; a handle that is not found is null.
 */
public final class RecreateHelper {

	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static final Field tokenField = field("mToken");

	public static final Field mainThreadField = field("mMainThread");

	private static final Class<?> activityThread = activityThreadClass();

	/** performStopActivity(IBinder, boolean, String). */
	public static final Method stopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);

	/** performStopActivity(IBinder, boolean), before the reason was added. */
	public static final Method legacyStopMethod = method("performStopActivity", IBinder.class, boolean.class);

	/** requestRelaunchActivity, needed on API 26 and 27 only. */
	public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
			? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
					Configuration.class, Configuration.class, boolean.class, boolean.class)
			: null;

	private RecreateHelper() {
	}

	/**
	 * Queues a stop of the old activity ahead of everything else, when the activity is the one being
	 * recreated. Returns whether the stop was queued.
	 */
	static boolean queueStop(final Object recreatingToken, final int recreatingHashCode, final Activity activity) {
		try {
			final Object token = tokenField.get(activity);
			if(token != recreatingToken || activity.hashCode() != recreatingHashCode) {
				return false;
			}
			final Object mainThread = mainThreadField.get(activity);
			mainHandler.postAtFrontOfQueue(() -> {
				try {
					if(stopMethod != null) {
						stopMethod.invoke(mainThread, token, false, "AppCompat recreation");
					} else {
						legacyStopMethod.invoke(mainThread, token, false);
					}
				} catch(final RuntimeException e) {
					// Only the platform's own "Unable to stop" failure is passed on.
					if(e.getClass() == RuntimeException.class && e.getMessage() != null
							&& e.getMessage().startsWith("Unable to stop")) {
						throw e;
					}
				} catch(final Throwable ignored) {
				}
			});
			return true;
		} catch(final Throwable t) {
			return false;
		}
	}

	private static Class<?> activityThreadClass() {
		try {
			return Class.forName("android.app.ActivityThread");
		} catch(final Throwable t) {
			return null;
		}
	}

	private static Field field(final String name) {
		try {
			final Field field = Activity.class.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch(final Throwable t) {
			return null;
		}
	}

	private static Method method(final String name, final Class<?>... parameters) {
		if(activityThread == null) {
			return null;
		}
		try {
			final Method method = activityThread.getDeclaredMethod(name, parameters);
			method.setAccessible(true);
			return method;
		} catch(final Throwable t) {
			return null;
		}
	}
}
