package app.misc;

/**
 * A target with nothing to do.
 */
public interface NoOpTarget {
}
