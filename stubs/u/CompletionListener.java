/* Stand-in for CameraX's request-complete capture listener: the completer it finishes. */
package u;

import Y.FutureCompleter;

public final class CompletionListener {
    public FutureCompleter completer;
}
