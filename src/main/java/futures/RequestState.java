package futures;

/** The handle a provider uses to finish its Result with a value or an error. */
public final class RequestState {
    public Object target;
    public Result result;
    public ErrorSink errorSink;

    public boolean set(Object value) {
        return result.complete(value);
    }

    /** Fails the result; an error arriving after the result finished goes to the error sink. */
    public boolean report(Throwable error) {
        if (result.completeExceptionally(error)) {
            return true;
        }
        if (errorSink != null) {
            errorSink.error = error;
        }
        return false;
    }
}
