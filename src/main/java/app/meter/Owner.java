package app.meter;

import app.analytics.Session;

/**
 * Owns the analytics session its events are reported to.
 */
public final class Owner {

	public final Session session;

	public Owner(final Session session) {
		this.session = session;
	}
}
