package app.dispatch;

import android.os.Looper;

/**
 * Plays one item of a looping sequence.
 */
public interface ItemPlayer {

	void start();

	void release();

	interface Factory {
		ItemPlayer create(Track track, Looper looper, LoopingPlayer owner, Object config);
	}
}
