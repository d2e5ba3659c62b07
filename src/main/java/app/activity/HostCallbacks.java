package app.activity;

import java.util.ArrayList;

/**
 * Callbacks queued for the host activity; handling runs them in order and empties the queue.
 */
public final class HostCallbacks {

	public final ArrayList<Runnable> pending = new ArrayList<>();

	public static void handle(final HostCallbacks host) {
		final ArrayList<Runnable> callbacks = new ArrayList<>(host.pending);
		host.pending.clear();
		for(final Runnable callback : callbacks) {
			callback.run();
		}
	}
}
