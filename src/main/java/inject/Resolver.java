package inject;

/** Gives an instance on each call. */
public interface Resolver {
    Object get();
}
