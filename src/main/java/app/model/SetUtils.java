package app.model;

import java.util.Collection;
import java.util.Set;

public final class SetUtils {
    /**
     * Removes every element of collection from set. A larger Set is probed while iterating set;
     * otherwise each element of collection is removed in turn. Returns whether set changed.
     */
    public static boolean removeAllImpl(Set<?> set, Collection<?> collection) {
        if (collection instanceof Set && collection.size() > set.size()) {
            return set.removeIf(collection::contains);
        }
        boolean changed = false;
        for (Object element : collection) {
            changed |= set.remove(element);
        }
        return changed;
    }
}
