package app.dispatch;

import app.watchdog.CallbackHolder;

/**
 * Aborts an export when the muxer writes no sample within the timeout.
 */
public final class MuxerWatchdog {

	public final CallbackHolder callback;

	public final long timeoutMs;

	public boolean aborted;

	public MuxerWatchdog(final CallbackHolder callback, final long timeoutMs) {
		this.callback = callback;
		this.timeoutMs = timeoutMs;
	}
}
