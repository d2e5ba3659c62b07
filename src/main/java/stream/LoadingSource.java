package stream;

/** The source that asks to load more. */
public interface LoadingSource {
}
