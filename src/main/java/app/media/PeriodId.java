package app.media;

/**
 * Identifies one media period.
 */
public final class PeriodId {

	public final Object uid;

	public PeriodId(final Object uid) {
		this.uid = uid;
	}
}
