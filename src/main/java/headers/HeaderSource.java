/*
 * getHeaders supplies request headers as a raw, untyped Map.
 */
package headers;

import java.util.Map;

public interface HeaderSource {
    Map getHeaders();
}
