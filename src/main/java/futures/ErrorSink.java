package futures;

/** Keeps the last error reported after its result had already finished, so it is not lost. */
public final class ErrorSink {
    public Throwable error;
}
