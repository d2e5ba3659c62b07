package camera;

/** A result value; its text comes from toString. */
public interface Value {
}
