package encoding;

/** Writes one value's fields to an encoder context. */
public interface Registrar {
    void accept(Object value, Object context);
}
