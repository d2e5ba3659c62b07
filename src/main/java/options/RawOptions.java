package options;

/** Platform options a session may carry. */
public interface RawOptions {
}
