package app.analytics;

import android.os.SystemClock;

import app.listeners.Registry;
import app.media.PeriodId;

import java.util.HashMap;

/**
 * Collects a player's analytics events and sends them to the registered listeners.
 */
public final class Session {

	public final PeriodQueue queue = new PeriodQueue();

	public final Registry listeners;

	/** The last event time of each event type. */
	public final HashMap<Integer, EventTime> eventTimes = new HashMap<>();

	public Session(final Registry listeners) {
		this.listeners = listeners;
	}

	public EventTime eventTimeFor(final PeriodId period) {
		return new EventTime(SystemClock.elapsedRealtime(), period);
	}

	public EventTime currentEventTime() {
		return eventTimeFor(queue.playing);
	}

	public void report(final EventTime eventTime, final int eventType, final Action action) {
		eventTimes.put(eventType, eventTime);
		listeners.send(eventType, action);
	}

	/** When an event happened, and in which period (null for none). */
	public static final class EventTime {

		public final long realtimeMs;

		public final PeriodId period;

		public EventTime(final long realtimeMs, final PeriodId period) {
			this.realtimeMs = realtimeMs;
			this.period = period;
		}
	}
}
