package app.prefs;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences to migrate into DataStore, with the names to copy; null keys means every entry.
 */
public final class PrefsStore {
    public final SharedPreferences prefs;
    public final Set<String> keys;

    public PrefsStore(SharedPreferences prefs, Set<String> keys) {
        this.prefs = prefs;
        this.keys = keys;
    }
}
