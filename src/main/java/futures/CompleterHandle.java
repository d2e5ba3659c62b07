package futures;

/** Completes a future with a value or an error. */
public interface CompleterHandle {
   boolean set(Object value);

   boolean setException(Throwable error);
}
