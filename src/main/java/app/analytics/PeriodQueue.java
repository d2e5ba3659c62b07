package app.analytics;

import app.collect.Sequence;
import app.media.PeriodId;

/**
 * The media periods a player holds, oldest first, and the one playing.
 */
public final class PeriodQueue {

	public Sequence periods = new Sequence();

	public PeriodId playing;
}
