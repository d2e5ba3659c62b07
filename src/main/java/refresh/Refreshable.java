package refresh;

import stream.Flags;

/** Told when a source wants to load more. */
public interface Refreshable {
    void attach(Flags flags);
}
