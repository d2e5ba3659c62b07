package app.handler;

import android.os.Message;

import java.util.Objects;

/**
 * A reusable holder of one message; it goes back to the pool once sent.
 */
public final class PooledMessage {

	public Message message;

	/** Sends the message to its handler and returns this holder to the pool. */
	public void send() {
		Objects.requireNonNull(message).sendToTarget();
		message = null;
		HandlerWrapper.recycle(this);
	}
}
