package app.video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.player.SurfaceListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns a texture, the surface over it, and the players drawing on that surface.
 */
public final class VideoSurfaceOwner {

	public final CopyOnWriteArrayList<SurfaceListener> surfaceListeners = new CopyOnWriteArrayList<>();

	public SurfaceTexture surfaceTexture;

	public Surface surface;

	public VideoSurfaceOwner(final SurfaceTexture surfaceTexture) {
		this.surfaceTexture = surfaceTexture;
		this.surface = new Surface(surfaceTexture);
	}
}
