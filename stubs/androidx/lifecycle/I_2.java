/* Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process): counters, flags and registry. */
package androidx.lifecycle;

public class I_2 {
	/** Started activities. */
	public int X;
	/** Resumed activities. */
	public int Y;
	/** ON_PAUSE was sent. */
	public boolean Z = true;
	/** ON_STOP was sent. */
	public boolean e0 = true;
	public final LifecycleRegistry g0 = new LifecycleRegistry();
}
