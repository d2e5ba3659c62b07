package app.activity;

/**
 * Holds one runnable waiting to run.
 */
public final class PendingRunner {

	public Runnable pending;
}
