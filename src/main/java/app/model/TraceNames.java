package app.model;

/**
 * Trace section names.
 */
public final class TraceNames {

	/** The longest section name the platform accepts. */
	public static final int MAX_LENGTH = 127;

	private TraceNames() {
	}

	/** Cuts a name to the longest length a trace section accepts. */
	public static String sectionName(final String name) {
		return name.length() <= MAX_LENGTH ? name : name.substring(0, MAX_LENGTH);
	}
}
