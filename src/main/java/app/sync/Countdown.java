package app.sync;

/**
 * Counts down to 0, where it completes; counting past 0 records a failure.
 */
public final class Countdown {

	public final Object lock = new Object();

	public long remaining;

	public boolean finished;

	public Throwable failure;

	public Countdown(final long count) {
		this.remaining = count;
	}

	public void complete() {
		synchronized(lock) {
			finished = true;
			lock.notifyAll();
		}
	}
}
