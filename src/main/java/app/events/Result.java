package app.events;

import java.util.BitSet;

/**
 * The set of event types seen in one round of events.
 */
public final class Result {

	private final BitSet flags;

	private Result(final BitSet flags) {
		this.flags = flags;
	}

	public boolean contains(final int flag) {
		return flags.get(flag);
	}

	public static final class Builder {

		private final BitSet flags = new BitSet();

		public Builder add(final int flag) {
			flags.set(flag);
			return this;
		}

		public Result build() {
			return new Result((BitSet)flags.clone());
		}
	}
}
