package app.runners;

import android.app.Application;

/**
 * A posted step between two objects, picked by its tag.
 */
public final class TaggedRunnable implements Runnable {

	private final Object first;

	private final Object second;

	private final int tag;

	public TaggedRunnable(final Object first, final Object second, final int tag) {
		this.first = first;
		this.second = second;
		this.tag = tag;
	}

	@Override
	public void run() {
		switch(tag) {
			case 5:
				// Recreation is over: the watching callbacks leave the application.
				((Application)first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks)second);
				break;
			default:
				throw new IllegalStateException("Unknown tag " + tag);
		}
	}
}
