package app.pending;

/**
 * One queued runnable.
 */
public final class QueuedTask {

	public final Runnable runnable;

	public QueuedTask(final Runnable runnable) {
		this.runnable = runnable;
	}
}
