package futures;

/**
 * Starts work that later finishes the result through the given state. Returns a tag naming the
 * work, or null to keep the provider's class as the tag.
 */
public interface ResultProvider {
    Object execute(RequestState state) throws Exception;
}
