package app.dispatch;

import app.handler.HandlerWrapper;
import app.model.Checks;

/**
 * Runs an export on its internal thread; messages reach that thread through the handler.
 */
public final class ExportController {

	public final Thread internalThread;

	public HandlerWrapper handler;

	public ExportController(final Thread internalThread, final HandlerWrapper handler) {
		this.internalThread = internalThread;
		this.handler = handler;
	}

	public void checkAlive() {
		Checks.checkState("Export thread is not running", internalThread.isAlive());
	}
}
