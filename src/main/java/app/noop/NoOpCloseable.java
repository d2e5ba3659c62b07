/*
 * A shared Closeable whose close does nothing, exposed as INSTANCE.
 */
package app.noop;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {
    public static final NoOpCloseable INSTANCE = new NoOpCloseable();

    @Override
    public final void close() {
    }
}
