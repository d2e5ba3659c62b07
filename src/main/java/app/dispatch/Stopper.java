package app.dispatch;

/**
 * Something that can be stopped.
 */
public interface Stopper {

	void stop();
}
