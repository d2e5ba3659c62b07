package app.playback;

/**
 * The debug trace log's lock; tracing is disabled, so it records nothing.
 */
public final class TraceLog {

	private TraceLog() {
	}
}
