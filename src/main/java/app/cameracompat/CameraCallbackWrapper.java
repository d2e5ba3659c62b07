/*
 * Holds one camera availability callback, fixed at construction, and adds no behaviour of its own
 * around it.
 */
package app.cameracompat;

import android.hardware.camera2.CameraManager;

/**
 * Wraps a camera availability callback.
 */
public final class CameraCallbackWrapper {

	public final CameraManager.AvailabilityCallback callback;

	public CameraCallbackWrapper(final CameraManager.AvailabilityCallback callback) {
		this.callback = callback;
	}
}
