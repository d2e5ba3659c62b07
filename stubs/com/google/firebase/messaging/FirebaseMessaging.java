/* Stand-in for Firebase Cloud Messaging: k() starts the token sync. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
	public boolean syncStarted;

	public void k() {
		syncStarted = true;
	}
}
