/* Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process): counters, flags and registry. */
package androidx.lifecycle;

public class ProcessLifecycleOwner {
	/** Started activities. */
	public int startedCounter;
	/** Resumed activities. */
	public int resumedCounter;
	/** ON_PAUSE was sent. */
	public boolean pauseSent = true;
	/** ON_STOP was sent. */
	public boolean stopSent = true;
	public final LifecycleRegistry registry = new LifecycleRegistry();
}
