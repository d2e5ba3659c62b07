/* Stand-in for androidx CallbackToFutureAdapter.Completer: the future's value once set. */
package Y;

public final class FutureCompleter {
    public Object value;
    public boolean done;

    /** Completes the future; false when it was already complete. */
    public boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }
}
