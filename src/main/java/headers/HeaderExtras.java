package headers;

import java.util.HashMap;
import java.util.Map;

/** Extra values attached to a set of request headers; starts empty. */
public final class HeaderExtras {
    public final Map<String, Object> values = new HashMap<>();
}
