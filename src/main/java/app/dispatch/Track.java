package app.dispatch;

/**
 * One item of a looping sequence.
 */
public final class Track {

	public final String uri;

	public Track(final String uri) {
		this.uri = uri;
	}
}
