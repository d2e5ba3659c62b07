package futures;

/** Told how a future finished. */
public interface Callback {
    void complete(Object value);

    void handleError(Throwable error);
}
