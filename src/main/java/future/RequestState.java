package future;

/** The outcome of a pending request: the first value or exception set wins. */
public class RequestState implements futures.CompleterHandle {
    public Object value;
    public Throwable exception;
    public boolean done;

    public boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    public boolean setException(Throwable exception) {
        if (done) {
            return false;
        }
        this.exception = exception;
        done = true;
        return true;
    }
}
