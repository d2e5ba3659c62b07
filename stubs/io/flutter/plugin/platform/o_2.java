/* Stand-in for a Flutter platform-view hook: e(flag) hands the layer a flag; it keeps the last one. */
package io.flutter.plugin.platform;

public class o_2 {
	public boolean lastFlag;

	public void e(final boolean flag) {
		lastFlag = flag;
	}
}
