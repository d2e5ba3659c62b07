/*
 * Keeps a private copy of the given items and offers only their count, indexed reads and an
 * emptiness test.
 */
package app.collect;

import java.util.Arrays;

/**
 * An immutable sequence of items.
 */
public final class Sequence {

	public final int size;

	private final Object[] items;

	public Sequence(final Object... items) {
		this.items = Arrays.copyOf(items, items.length);
		this.size = items.length;
	}

	public Object get(final int index) {
		// An index outside 0 to size - 1 throws ArrayIndexOutOfBoundsException.
		return items[index];
	}

	public boolean isEmpty() {
		return size == 0;
	}
}
