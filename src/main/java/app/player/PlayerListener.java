package app.player;

/**
 * Receives a player's analytics events.
 */
public interface PlayerListener {

	void onEvent(int kind);
}
