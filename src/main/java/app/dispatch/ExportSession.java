package app.dispatch;

/**
 * The export a muxer writes for.
 */
public final class ExportSession {

	public final ExportController controller;

	public ExportSession(final ExportController controller) {
		this.controller = controller;
	}
}
