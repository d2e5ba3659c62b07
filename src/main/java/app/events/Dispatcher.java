package app.events;

import app.player.PlayerListener;

/**
 * Tells a listener that a round of events ended, with the event types of the round.
 */
public interface Dispatcher {

	void dispatch(PlayerListener listener, Result result);
}
