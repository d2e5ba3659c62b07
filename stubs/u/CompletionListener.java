/* Stand-in for CameraX's request-complete capture listener: the completer it finishes. */
package u;

import future.RequestState;

public final class CompletionListener {
    public RequestState completer;
}
