/*
 * Holds a codec request's fixed config and listener together with a mutable status and start, end
 * and deadline times.
 */
package app.dispatch;

import app.codec.CodecListener;
import media.CodecConfig;

public final class RequestState {

	public final CodecConfig source;

	public final CodecListener listener;

	public int status;

	public long startTime, endTime, deadline;

	public RequestState(final CodecConfig source, final CodecListener listener) {
		this.source = source;
		this.listener = listener;
	}
}
