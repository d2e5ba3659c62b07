package app.core;

/**
 * A scheduled reopen of a camera; cancelling it makes it do nothing.
 */
public final class ReopenTask {

	public final CameraStateCallback scheduler;

	public boolean cancelled;

	public ReopenTask(final CameraStateCallback scheduler) {
		this.scheduler = scheduler;
	}
}
