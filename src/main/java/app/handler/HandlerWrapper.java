package app.handler;

import android.os.Handler;

import java.util.ArrayList;

/**
 * A handler with a pool of reusable message holders.
 */
public final class HandlerWrapper {

	private static final int MAX_POOL_SIZE = 50;

	private static final ArrayList<PooledMessage> POOL = new ArrayList<>(MAX_POOL_SIZE);

	public final Handler handler;

	public HandlerWrapper(final Handler handler) {
		this.handler = handler;
	}

	/** Takes a holder from the pool, or makes one when the pool is empty. */
	public static PooledMessage obtain() {
		synchronized(POOL) {
			return POOL.isEmpty() ? new PooledMessage() : POOL.remove(POOL.size() - 1);
		}
	}

	static void recycle(final PooledMessage message) {
		synchronized(POOL) {
			if(POOL.size() < MAX_POOL_SIZE) POOL.add(message);
		}
	}
}
