package app.core;

import android.hardware.camera2.CameraDevice;

/**
 * Schedules reopens of a camera after device errors.
 */
public final class CameraStateCallback {

	public final CameraImpl camera;

	/** Active resuming: reopen by force while the camera is taken by others. */
	public boolean activeResuming;

	public int lastError;

	public CameraStateCallback(final CameraImpl camera) {
		this.camera = camera;
	}

	/** A forced reopen is allowed in active resuming after the camera was in use elsewhere. */
	public boolean isRetryAllowed() {
		return activeResuming && (lastError == CameraDevice.StateCallback.ERROR_CAMERA_IN_USE
				|| lastError == CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE);
	}
}
