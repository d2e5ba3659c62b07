/*
 * Checks that LibraryVersion behaves as a value, and that LibraryVersionSet.describe joins its
 * fixed versions with those later added to a DelegateWrapper's delegate set, as space-separated
 * name/version pairs.
 */
package app.version;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class LibraryVersionTest {
	@Test
	public void equalityHashAndText() {
		LibraryVersion a = new LibraryVersion("fire", "1.2"), b = new LibraryVersion("fire", "1.2");
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		assertNotEquals(a, new LibraryVersion("fire", "1.3"));
		assertEquals("LibraryVersion{libraryName=fire, version=1.2}", a.toString());
		assertThrows(NullPointerException.class, () -> new LibraryVersion("fire", null));
		assertThrows(NullPointerException.class, () -> new LibraryVersion(null, "1").equals(a));
	}

	@Test
	public void describeAddsRegisteredVersions() {
		DelegateWrapper r = new DelegateWrapper(0);
		Set<LibraryVersion> fixed = new LinkedHashSet<>(List.of(new LibraryVersion("a", "1"), new LibraryVersion("b", "2")));
		LibraryVersionSet set = new LibraryVersionSet(fixed, r);
		// Clearing the caller's set after construction must not change describe, so the set keeps
		// its own copy of the fixed versions.
		fixed.clear();
		assertEquals("a/1 b/2", set.describe());
		((Set<Object>) r.delegate).add(new LibraryVersion("c", "3"));
		assertEquals("a/1 b/2 c/3", set.describe());
	}
}
