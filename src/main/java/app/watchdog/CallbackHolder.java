package app.watchdog;

/**
 * Holds the object a watchdog reports to.
 */
public final class CallbackHolder {

	public final Object target;

	public CallbackHolder(final Object target) {
		this.target = target;
	}
}
