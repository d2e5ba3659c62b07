package app.analytics;

import app.player.PlayerListener;

/**
 * The listener call an analytics event makes, by its kind.
 */
public final class Action {

	public final int kind;

	public Action(final int kind) {
		this.kind = kind;
	}

	public void invoke(final PlayerListener listener) {
		listener.onEvent(kind);
	}
}
