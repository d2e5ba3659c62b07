package app.core;

/**
 * States of a camera the reopen logic reads.
 */
public enum InternalState {
	INITIALIZED,
	OPENING,
	REOPENING,
	REOPENING_QUIRK
}
