package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Requests collected until they are submitted together.
 */
public final class PendingRequests {

	public final Object lock = new Object();

	public final ArrayList<Object> requests = new ArrayList<>();

	private final Consumer<List<Object>> target;

	public PendingRequests(final Consumer<List<Object>> target) {
		this.target = target;
	}

	/** Hands a copy of the requests to the target. */
	public void submit(final List<Object> requests) {
		target.accept(new ArrayList<>(requests));
	}
}
