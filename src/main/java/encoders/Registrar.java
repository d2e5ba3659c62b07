package encoders;

/** Writes one value's fields to an encoder context. */
public interface Registrar {
    void encode(Object value, Object context);
}
