package app.common;

/**
 * A subscription to messaging changes.
 */
public final class Subscription {

	public final MessagingHandle handle;

	public Subscription(final MessagingHandle handle) {
		this.handle = handle;
	}
}
