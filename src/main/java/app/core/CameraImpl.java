package app.core;

/**
 * Stand-in for the camera being opened: its state, and whether the last open was forced.
 */
public final class CameraImpl {

	public InternalState state = InternalState.INITIALIZED;

	public boolean forcedOpen;

	public boolean fromScheduledReopen;

	public void tryOpen(final boolean fromScheduledReopen) {
		open(false, fromScheduledReopen);
	}

	/** Opens even when other clients hold cameras. */
	public void tryForceOpen(final boolean fromScheduledReopen) {
		open(true, fromScheduledReopen);
	}

	private void open(final boolean forced, final boolean fromScheduledReopen) {
		this.forcedOpen = forced;
		this.fromScheduledReopen = fromScheduledReopen;
		state = InternalState.OPENING;
	}
}
