package app.player;

/**
 * Ties a player to the shared video surface.
 */
public final class SurfaceListener {

	public final VideoPlayer player;

	public SurfaceListener(final VideoPlayer player) {
		this.player = player;
	}
}
