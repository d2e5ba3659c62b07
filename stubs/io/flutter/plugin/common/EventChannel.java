/* Stand-in for Flutter's EventChannel; holds only the sink its callers use. */
package io.flutter.plugin.common;

public final class EventChannel {
	private EventChannel() {
	}

	public interface EventSink {
		void endOfStream();
	}
}
