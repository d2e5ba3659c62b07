/* Stand-in for androidx CallbackToFutureAdapter: its Resolver attaches a completer (future.RequestState) and returns a tag. */
package androidx.concurrent.futures;

public final class CallbackToFutureAdapter {
    private CallbackToFutureAdapter() {
    }

    public interface Resolver {
        Object attachCompleter(future.RequestState completer);
    }
}
