/* Stand-in for Flutter's PlatformViewsController: finishFrame(flag) ends a frame; it keeps the last flag. */
package io.flutter.plugin.platform;

public class PlatformViewsController {
	public boolean lastFlag;

	/** The flag says whether the frame was rendered using image readers. */
	public void finishFrame(final boolean isFrameRenderedUsingImageReaders) {
		lastFlag = isFrameRenderedUsingImageReaders;
	}
}
