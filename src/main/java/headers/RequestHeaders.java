/*
 * Pairs a fixed header map with HeaderExtras, which stays null until assigned.
 */
package headers;

import java.util.Map;

public final class RequestHeaders {
    public final Map headers;
    public HeaderExtras extras;

    public RequestHeaders(Map headers) {
        this.headers = headers;
    }
}
