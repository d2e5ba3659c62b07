package app.engine;

/**
 * Something updated on each scheduling pass.
 */
public interface Scheduler {

	void update();
}
