package app.events;

import app.player.PlayerListener;

/**
 * One registered listener, with the event types it received since its last round ended.
 */
public final class Entry {

	public final PlayerListener listener;

	public Result.Builder flags = new Result.Builder();

	/** A round of events is waiting for its end to be dispatched. */
	public boolean pending;

	public boolean released;

	public Entry(final PlayerListener listener) {
		this.listener = listener;
	}
}
