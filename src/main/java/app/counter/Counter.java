package app.counter;

/**
 * Counts pending work.
 */
public final class Counter {

	public int pending;
}
