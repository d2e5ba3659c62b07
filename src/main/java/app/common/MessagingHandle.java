/*
 * Pairs a push messaging client with an auto-init flag; the flag is public and mutable, and
 * isEnabled returns its current value.
 */
package app.common;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The push messaging client with its auto-init setting.
 */
public final class MessagingHandle {

	public final FirebaseMessaging messaging;

	public boolean enabled;

	public MessagingHandle(final FirebaseMessaging messaging, final boolean enabled) {
		this.messaging = messaging;
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
