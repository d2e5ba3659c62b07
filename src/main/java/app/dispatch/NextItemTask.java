package app.dispatch;

/**
 * Moves a looping player to its next item; elapsed adds up the durations of the finished items.
 */
public final class NextItemTask {

	public final LoopingPlayer owner;

	public long elapsed;

	public NextItemTask(final LoopingPlayer owner) {
		this.owner = owner;
	}
}
