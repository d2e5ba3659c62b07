package app.core;

/**
 * Told when a capture session has finished.
 */
public interface SessionCallback {

	void onSessionFinished(SessionCallback session);
}
