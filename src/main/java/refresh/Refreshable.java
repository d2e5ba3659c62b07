package refresh;

import stream.LoadingSource;

/** Told when a source wants to load more. */
public interface Refreshable {
    void onContinueLoadingRequested(LoadingSource source);
}
