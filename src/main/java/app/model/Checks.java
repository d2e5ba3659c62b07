package app.model;

/**
 * Precondition checks.
 */
public final class Checks {

	private Checks() {
	}

	/** Throws IllegalStateException, with the message when there is one, if the expression is false. */
	public static void checkState(final Object message, final boolean expression) {
		if(!expression) {
			throw message == null ? new IllegalStateException() : new IllegalStateException(String.valueOf(message));
		}
	}
}
