/*
 * Returns a Sequence's final item, failing with NoSuchElementException when the sequence is empty.
 */
package app.collect;

import java.util.NoSuchElementException;

/**
 * Sequence helpers.
 */
public final class Lists {

	private Lists() {
	}

	public static Object last(final Sequence sequence) {
		if(sequence.isEmpty()) {
			throw new NoSuchElementException();
		}
		// With three items this reads index 2.
		return sequence.get(sequence.size - 1);
	}
}
