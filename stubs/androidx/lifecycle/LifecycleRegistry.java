/* Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): the owner's current state. */
package androidx.lifecycle;

public class LifecycleRegistry {
	public Lifecycle.State state = Lifecycle.State.INITIALIZED;

	/** Moves the state to the event's target state. */
	public void handleLifecycleEvent(final Lifecycle.Event event) {
		state = event.getTargetState();
	}
}
