package app.state;

/**
 * Whether something is active.
 */
public final class ActiveState {

	public boolean active = true;
}
