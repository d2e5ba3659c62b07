/*
 * Tests a migration filter that copies SharedPreferences entries into a DataStore Preferences
 * snapshot, each by its stored type. Keys the snapshot already has keep their snapshot value, and
 * an optional key set in PrefsStore limits which entries are copied.
 */
package app.prefs;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsSnapshotFilterTest {
    /**
     * commit writes synchronously, so all six typed values are stored before the filter reads
     * them.
     */
    private static SharedPreferences prefs() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("legacy", Context.MODE_PRIVATE);
        prefs.edit().putString("name", "old").putBoolean("on", true).putFloat("ratio", 0.5f).putInt("count", 3)
            .putLong("stamp", 9L).putStringSet("tags", new HashSet<>(Arrays.asList("a", "b"))).commit();
        return prefs;
    }

    /**
     * The snapshot already has name set to "kept", which must win over the stored "old".
     */
    private static Preferences snapshot() {
        return PreferencesFactory.create(PreferencesKeys.stringKey("name").to("kept"));
    }

    @Test
    public void copiesEveryEntryByTypeKeepingSnapshotKeys() {
        // With a null key set, every stored entry is copied.
        Preferences out = new PrefsSnapshotFilter().invoke(new PrefsStore(prefs(), null), snapshot());

        assertEquals("kept", out.get(PreferencesKeys.stringKey("name")));
        assertEquals(Boolean.TRUE, out.get(PreferencesKeys.booleanKey("on")));
        assertEquals(0.5f, out.get(PreferencesKeys.floatKey("ratio")), 0f);
        assertEquals(Integer.valueOf(3), out.get(PreferencesKeys.intKey("count")));
        assertEquals(Long.valueOf(9L), out.get(PreferencesKeys.longKey("stamp")));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), out.get(PreferencesKeys.stringSetKey("tags")));
        // Running the filter again on its own output changes nothing.
        assertEquals(out, new PrefsSnapshotFilter().invoke(new PrefsStore(prefs(), null), out));
    }

    @Test
    public void listedKeysLimitTheCopy() {
        Set<String> keys = new HashSet<>(Arrays.asList("count", "name"));
        Preferences out = new PrefsSnapshotFilter().invoke(new PrefsStore(prefs(), keys), snapshot());

        // Only count and name are present, and name still holds the snapshot value.
        assertEquals(2, out.asMap().size());
        assertEquals("kept", out.get(PreferencesKeys.stringKey("name")));
        assertEquals(Integer.valueOf(3), out.get(PreferencesKeys.intKey("count")));
    }
}
