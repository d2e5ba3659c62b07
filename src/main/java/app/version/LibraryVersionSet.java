/*
 * Produces a space-separated "name/version" string. A fixed set is formatted once at construction,
 * and the versions in a shared HashSet held by a DelegateWrapper are appended at the moment
 * describe() runs.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String formattedVersions;
    public final DelegateWrapper holder;

    public LibraryVersionSet(Set<LibraryVersion> set, DelegateWrapper holder) {
        this.formattedVersions = formatVersions(set);
        this.holder = holder;
    }

    /**
     * Entries appear in the set's iteration order with one space between them, for example "a/1
     * b/2"; an empty set gives an empty result.
     */
    public static String formatVersions(Set set) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = (LibraryVersion) iterator.next();
            builder.append(version.libraryName);
            builder.append('/');
            builder.append(version.version);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    /**
     * Takes a view of the shared set under that set's own lock. When the set is empty, the fixed
     * text is returned alone; otherwise one space joins the fixed text to the freshly formatted
     * shared versions.
     */
    public final String describe() {
        Set<LibraryVersion> set;
        DelegateWrapper wrapper = this.holder;
        synchronized ((HashSet) wrapper.delegate) {
            set = Collections.unmodifiableSet((HashSet) wrapper.delegate);
        }
        if (set.isEmpty()) {
            return this.formattedVersions;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.formattedVersions);
        sb.append(' ');
        synchronized ((HashSet) wrapper.delegate) {
            set = Collections.unmodifiableSet((HashSet) wrapper.delegate);
        }
        sb.append(formatVersions(set));
        return sb.toString();
    }
}
