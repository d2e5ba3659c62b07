package futures;

/** Starts the work of a future and hands it the completer; returns a tag naming the work. */
public interface ResolverCallback {
   Object resolve(CompleterHandle completer);
}
