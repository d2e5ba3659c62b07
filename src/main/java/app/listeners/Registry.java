package app.listeners;

import app.analytics.Action;
import app.events.Dispatcher;
import app.events.Entry;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The registered listeners of a player's events.
 */
public final class Registry {

	public final CopyOnWriteArraySet<Entry> entries = new CopyOnWriteArraySet<>();

	public final Dispatcher dispatcher;

	public boolean released;

	public Registry(final Dispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	/** Sends the event to every listener not released; nothing is sent once the registry is released. */
	public void send(final int eventType, final Action action) {
		if(released) {
			return;
		}
		for(final Entry entry : entries) {
			if(!entry.released) {
				entry.flags.add(eventType);
				entry.pending = true;
				action.invoke(entry.listener);
			}
		}
	}
}
