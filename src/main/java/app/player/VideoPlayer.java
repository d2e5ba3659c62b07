package app.player;

import android.view.Surface;

/**
 * A player drawing video on a surface.
 */
public interface VideoPlayer {

	/** Sets the surface to draw on; null detaches it. */
	void setVideoSurface(Surface surface);
}
