package app.dispatch;

import app.collect.Sequence;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Plays its items one after another and starts again after the last, counting the loops.
 */
public final class LoopingPlayer {

	public final Sequence items;

	public final ItemPlayer.Factory playerFactory;

	public final Object config;

	private final Consumer<ErrorWrapper> errorListener;

	/** Items played to their end, in order. */
	public final ArrayList<Track> finished = new ArrayList<>();

	public ItemPlayer player;

	public int currentIndex;

	public int loopCount;

	public long currentDuration;

	public boolean started;

	public boolean released;

	public LoopingPlayer(final Sequence items, final ItemPlayer.Factory playerFactory, final Object config,
			final Consumer<ErrorWrapper> errorListener) {
		this.items = items;
		this.playerFactory = playerFactory;
		this.config = config;
		this.errorListener = errorListener;
	}

	/** Records the current item as played. */
	public void finishCurrent() {
		finished.add((Track)items.get(currentIndex));
	}

	public void onError(final ErrorWrapper error) {
		errorListener.accept(error);
	}
}
