package app.player;

/**
 * Something that can be released.
 */
public interface Releaser {

	void release();
}
