package futures;

/** Completes a future with a value or an error. */
public interface CompleterHandle {
}
