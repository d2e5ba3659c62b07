/* Stand-in for flutter_webrtc's FrameCapturer: a video sink that takes one frame, then leaves its track. */
package com.cloudwebrtc.webrtc.record;

public class FrameCapturer {
	public boolean attached = true;

	/** Runs after the frame is captured: removes the capturer from the video track. */
	public static void a(final FrameCapturer capturer) {
		capturer.attached = false;
	}
}
