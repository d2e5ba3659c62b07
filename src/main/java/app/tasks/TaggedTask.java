package app.tasks;

import app.recreate.RecreateCallbacks;

/**
 * A posted step on a target with one argument, picked by its tag.
 */
public final class TaggedTask implements Runnable {

	private final Object target;

	private final Object argument;

	private final int tag;

	public TaggedTask(final Object target, final Object argument, final int tag) {
		this.target = target;
		this.argument = argument;
		this.tag = tag;
	}

	@Override
	public void run() {
		switch(tag) {
			case 5:
				// Marks the token of the activity being recreated.
				((RecreateCallbacks)target).currentlyRecreatingToken = argument;
				break;
			default:
				throw new IllegalStateException("Unknown tag " + tag);
		}
	}
}
