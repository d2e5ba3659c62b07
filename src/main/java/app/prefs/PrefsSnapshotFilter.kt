/*
 * Builds a Preferences snapshot that keeps everything in currentData and adds SharedPreferences
 * entries whose names it lacks, limited to store.keys when that is non-null. Each added value gets
 * a typed key matching its runtime type, and currentData itself is left unchanged.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

class PrefsSnapshotFilter {
    operator fun invoke(store: PrefsStore, currentData: Preferences): Preferences {
        // Only names are compared, so a stored key of a different type still blocks the
        // SharedPreferences value of that name.
        val storedKeys = currentData.asMap().keys.map { it.name }

        val sharedPrefsEntries = store.prefs
            .all
            .filterKeys { key -> store.keys?.contains(key) ?: true }
            .mapValues { entry ->
                when (val v = entry.value) {
                    // Copy sets so the SharedPreferences instance is never shared
                    is Set<*> -> v.toSet()
                    else -> v
                }
            }

        // Names already in currentData win, so running this again on its own output adds nothing.
        val added = sharedPrefsEntries.filterKeys { it !in storedKeys }

        return currentData.toMutablePreferences().apply {
            // Values of any other type match no branch and are dropped without error.
            added.forEach { (key, value ) ->
                when (value) {
                    is Boolean -> set(booleanPreferencesKey(key), value)
                    is Float -> set(floatPreferencesKey(key), value)
                    is Int -> set(intPreferencesKey(key), value)
                    is Long -> set(longPreferencesKey(key), value)
                    is String -> set(stringPreferencesKey(key), value)
                    is Set<*> -> {
                        // The cast assumes string elements, which is the only set type
                        // SharedPreferences stores.
                        @Suppress("UNCHECKED_CAST")
                        val stringSet = value as Set<String>
                        set(stringSetPreferencesKey(key), stringSet)
                    }
                }
            }
        }.toPreferences()
    }
}
