/*
 * Tests cover small helpers: overflow-checked and saturating long arithmetic, division under every
 * RoundingMode, lenient string formatting, duration and log formatting, throwable descriptions,
 * list slices, filtered sets, result futures, registrars and parcel round trips. The Enclosed
 * runner runs each nested class with its own runner: Plain uses plain JUnit, while Parcels runs on
 * Robolectric for android.os.Parcel. The parcel tests share roundTrip, which checks the two header
 * ints every written object starts with and checks that reading stops exactly where writing ended.
 */
package app.model;

import static org.junit.Assert.*;

import android.os.Parcel;
import app.noop.NoOpCloseable;
import com.google.android.gms.internal.auth.f0_2;
import futures.RequestState;
import futures.Result;
import futures.ResultProvider;
import java.io.IOException;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.logging.*;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.LogEntry;
import tasks.LogTag;
import tasks.TaskLogger;

@RunWith(Enclosed.class)
public class ModelHelpersTest {

  public static class Plain {
    @Test public void longArithmetic() {
      assertEquals(3L, LongArithmetic.checkedAdd(1, 2));
      assertEquals(6L, LongArithmetic.gcd(12, 18));
      assertEquals(12L, LongArithmetic.saturatedMultiply(3, 4));
    }

    @Test public void checkedAddOverflowNamesBothOperands() {
      try {
        // Long.MAX_VALUE + 1 overflows, and the message quotes both operands.
        LongArithmetic.checkedAdd(Long.MAX_VALUE, 1);
        fail();
      } catch (ArithmeticException e) {
        assertEquals("overflow: checkedAdd(9223372036854775807, 1)", e.getMessage());
      }
      // Operands of opposite sign can't overflow: MAX_VALUE + MIN_VALUE is -1.
      assertEquals(-1L, LongArithmetic.checkedAdd(Long.MAX_VALUE, Long.MIN_VALUE));
    }

    @Test public void divideEveryRoundingMode() {
      // -7 / 2 = -3.5, 7 / 3 = 2.33, 5 / 2 = 2.5 (even quotient), 7 / 2 = 3.5 (odd quotient)
      Object[][] cases = {
        {RoundingMode.DOWN, -3L, 2L, 2L, 3L}, {RoundingMode.UP, -4L, 3L, 3L, 4L},
        {RoundingMode.FLOOR, -4L, 2L, 2L, 3L}, {RoundingMode.CEILING, -3L, 3L, 3L, 4L},
        {RoundingMode.HALF_UP, -4L, 2L, 3L, 4L}, {RoundingMode.HALF_DOWN, -3L, 2L, 2L, 3L},
        {RoundingMode.HALF_EVEN, -4L, 2L, 2L, 4L}};
      // Each row lists the expected results for -7/2, 7/3, 5/2 and 7/2. The half modes differ only
      // on ties: -3.5 goes to -4 under HALF_UP (away from zero), to -3 under HALF_DOWN and to -4
      // under HALF_EVEN. 2.33 is not a tie, so every half mode gives 2.
      for (Object[] c : cases) {
        RoundingMode mode = (RoundingMode) c[0];
        assertEquals(mode.name(), c[1], LongArithmetic.divide(-7, 2, mode));
        assertEquals(mode.name(), c[2], LongArithmetic.divide(7, 3, mode));
        assertEquals(mode.name(), c[3], LongArithmetic.divide(5, 2, mode));
        assertEquals(mode.name(), c[4], LongArithmetic.divide(7, 2, mode));
        // 6 / -3 is exact, so every mode gives -2.
        assertEquals(mode.name(), -2L, LongArithmetic.divide(6, -3, mode));
      }
      // UNNECESSARY passes only when the division is exact.
      assertEquals(2L, LongArithmetic.divide(6, 3, RoundingMode.UNNECESSARY));
      try {
        LongArithmetic.divide(7, 2, RoundingMode.UNNECESSARY);
        fail();
      } catch (ArithmeticException e) {
        assertEquals("mode was UNNECESSARY, but rounding was necessary", e.getMessage());
      }
    }

    @Test public void gcdAndSaturatedMultiplyEdges() {
      // When one operand is zero, the result is the other operand.
      assertEquals(5L, LongArithmetic.gcd(0, 5));
      assertEquals(7L, LongArithmetic.gcd(7, 0));
      try {
        // A negative b is rejected, and the message names the parameter and its value.
        LongArithmetic.gcd(4, -2);
        fail();
      } catch (IllegalArgumentException e) {
        assertEquals("b (-2) must be >= 0", e.getMessage());
      }
      // Results beyond the long range clamp: MAX_VALUE * 2 becomes MAX_VALUE and MAX_VALUE * -2
      // becomes MIN_VALUE.
      assertEquals(Long.MAX_VALUE, LongArithmetic.saturatedMultiply(Long.MAX_VALUE, 2));
      assertEquals(Long.MIN_VALUE, LongArithmetic.saturatedMultiply(Long.MAX_VALUE, -2));
      // -1 * MIN_VALUE would be 2^63, one above MAX_VALUE, so it clamps to MAX_VALUE.
      assertEquals(Long.MAX_VALUE, LongArithmetic.saturatedMultiply(-1, Long.MIN_VALUE));
      // 2^31 * 2^31 = 2^62 fits in a long and is returned exactly.
      assertEquals(1L << 62, LongArithmetic.saturatedMultiply(1L << 31, 1L << 31));
    }

    @Test public void lenientFormat() {
      // A placeholder with no matching argument stays as the literal %s.
      assertEquals("a 1 b %s", StringFormats.lenientFormat("a %s b %s", 1));
      // null prints as "null", and extra arguments are appended in square brackets.
      assertEquals("a null [2, x]", StringFormats.lenientFormat("a %s", null, 2, "x"));
      Object bad = new Object() {
        @Override public String toString() { throw new IllegalStateException(); }
      };
      // The fallback names the object by its class name and hexadecimal identity hash instead of
      // calling its toString again.
      String marker = bad.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(bad));
      assertEquals("<" + marker + " threw java.lang.IllegalStateException> ok",
          StringFormats.lenientFormat("%s ok", bad));
    }

    @Test public void traceFormat() {
      // Input is in nanoseconds. 999_499 is 999.499 µs and shows as 999 µs, while 999_500 rounds
      // to 1000 µs and shows as 1 ms. Numbers are right-aligned in three characters and units take
      // two, so seconds get a trailing space.
      assertEquals("999 \u00b5s", TraceFormat.formatDuration(999_499));
      assertEquals("  1 ms", TraceFormat.formatDuration(999_500));
      assertEquals("  0 \u00b5s", TraceFormat.formatDuration(0));
      assertEquals(" -1 ms", TraceFormat.formatDuration(-999_500));
      assertEquals("  2 s ", TraceFormat.formatDuration(1_500_000_000));
      // 1.5 s rounds away from zero for both signs, giving 2 and -2.
      assertEquals(" -2 s ", TraceFormat.formatDuration(-1_500_000_000));
      List<LogRecord> records = new ArrayList<>();
      Handler handler = new Handler() {
        @Override public void publish(LogRecord r) { records.add(r); }
        @Override public void flush() {}
        @Override public void close() {}
      };
      Logger logger = TaskLogger.logger;
      // The shared logger's level and handlers change only for this call and are restored in
      // finally, so other tests see the logger unchanged.
      Level old = logger.getLevel();
      logger.setLevel(Level.FINE);
      logger.addHandler(handler);
      try {
        TraceFormat.logRecord(new LogEntry("sync"), new LogTag("Q1"), "starting");
      } finally {
        logger.removeHandler(handler);
        logger.setLevel(old);
      }
      assertEquals(Level.FINE, records.get(0).getLevel());
      // The message is the tag, then the text padded to a fixed width, then ": " and the entry
      // name.
      assertEquals("Q1 starting              : sync", records.get(0).getMessage());
    }

    @Test public void throwableStringsInTheirOrders() {
      Exception e = new IOException("outer", new IllegalStateException("inner"));
      // describe and summarize return the same first three strings. describe puts the full
      // toString first, while summarize puts the simple class name first.
      List<?> details = ThrowableDetails.describe(e);
      List<?> summary = ThrowableSummary.summarize(e);
      assertEquals(Arrays.asList("java.io.IOException: outer", "IOException"), details.subList(0, 2));
      assertEquals(Arrays.asList("IOException", "java.io.IOException: outer"), summary.subList(0, 2));
      assertEquals(details.get(2), summary.get(2));
      String third = (String) details.get(2);
      // The third string joins the cause's toString with the outer exception's stack trace.
      assertTrue(third, third.startsWith("Cause: java.lang.IllegalStateException: inner, Stacktrace: java.io.IOException: outer"));
      // Without a cause the string reads "Cause: null".
      assertTrue(((String) ThrowableSummary.summarize(new RuntimeException()).get(2)).startsWith("Cause: null, Stacktrace: "));
    }

    @Test public void listSliceIsAViewWithIndexChecks() {
      Object[] array = {"a", "b", "c", "d", "e", "f"};
      ImmutableSequence base = new ImmutableSequence() {
        @Override public Object get(int i) { return array[i]; }
        @Override public int size() { return array.length; }
        @Override public Object[] getInternalArray() { return array; }
      };
      // Offset 2 and length 3 select c, d and e from the base.
      ImmutableListSlice slice = new ImmutableListSlice(base, 2, 3);
      assertEquals(Arrays.asList("c", "d", "e"), slice);
      // The slice shares the base's array rather than copying it.
      assertSame(array, slice.getInternalArray());
      assertEquals(2, slice.getStartOffset());
      assertEquals(5, slice.getEndOffset());
      // A sub-list of a slice is built directly on the base, with the offsets added: 2 + 1 = 3.
      ImmutableListSlice inner = (ImmutableListSlice) slice.subList(1, 3);
      assertSame(base, inner.delegate);
      assertEquals(3, inner.offset);
      assertEquals(Arrays.asList("d", "e"), inner);
      // Index 3 equals the slice length, so it is out of range even though the base has more
      // elements.
      assertThrows(IndexOutOfBoundsException.class, () -> slice.get(3));
      // End 4 exceeds the slice length of 3.
      assertThrows(IndexOutOfBoundsException.class, () -> slice.subList(2, 4));
    }

    /**
     * Builds a set over a backing HashSet of 1, 2 and 3. Iteration and size come from the backing
     * set, and mode is passed straight to FilteredSet.
     */
    private static FilteredSet<Object> filtered(int mode) {
      Set<Object> backing = new HashSet<>(Arrays.asList(1, 2, 3));
      return new FilteredSet<Object>(mode) {
        @Override public Iterator<Object> iterator() { return backing.iterator(); }
        @Override public int size() { return backing.size(); }
      };
    }

    @Test public void filteredSetRemoveAllInBothModes() {
      for (int mode : new int[] {0, 1}) {
        FilteredSet<Object> set = filtered(mode);
        // Elements absent from the set (8, 9, 10) are ignored; the result is true because 1 and 2
        // were removed.
        assertTrue(set.removeAll(new HashSet<>(Arrays.asList(1, 2, 8, 9, 10))));
        assertEquals(Collections.singleton(3), set);
        // Nothing is removed, so the result is false.
        assertFalse(set.removeAll(Arrays.asList(7)));
        // The duplicate in the argument removes 3 once, and the call still reports true.
        assertTrue(set.removeAll(Arrays.asList(3, 3)));
        assertTrue(set.isEmpty());
      }
    }

    @Test public void booleanResultByFlag() throws Exception {
      assertTrue(BooleanResult.TRUE.value);
      assertFalse(BooleanResult.FALSE.value);
      assertNull(BooleanResult.TRUE.exception);
      // If this system property is set before the class initializes, both constants are null.
      String property = "guava.concurrent.generate_cancellation_cause";
      URL classes = BooleanResult.class.getProtectionDomain().getCodeSource().getLocation();
      System.setProperty(property, "true");
      // A loader with a null parent doesn't delegate to the test's loader, so BooleanResult is
      // loaded and initialized again and sees the property. The copy already loaded keeps its
      // values.
      try (URLClassLoader loader = new URLClassLoader(new URL[] {classes}, null)) {
        Class<?> fresh = loader.loadClass(BooleanResult.class.getName());
        assertNull(fresh.getField("TRUE").get(null));
        assertNull(fresh.getField("FALSE").get(null));
      } finally {
        // Cleared in finally so the property doesn't leak into other tests.
        System.clearProperty(property);
      }
    }

    @Test public void resultBuilderTargetsAndReportsErrors() throws Exception {
      RequestState[] held = new RequestState[1];
      // The provider captures the state it is handed, so the test can complete the result later.
      ResultProvider provider = state -> { held[0] = state; return null; };
      Result result = ResultBuilder.build(provider);
      // A provider that returns null makes its own class the target.
      assertSame(provider.getClass(), result.state.target);
      // The state points back to the result it completes.
      assertSame(result, held[0].result);
      assertFalse(result.isDone());
      held[0].set("done");
      assertEquals("done", result.get());
      // A non-null return value becomes the target instead.
      assertEquals("tag", ResultBuilder.build(state -> "tag").state.target);

      IOException failure = new IOException("boom");
      // A provider that throws produces a failed result, and get wraps the thrown exception as the
      // cause of an ExecutionException.
      Result failed = ResultBuilder.build(state -> { throw failure; });
      try {
        failed.get();
        fail();
      } catch (ExecutionException e) {
        assertSame(failure, e.getCause());
      }
    }

    @Test public void registrarsAlwaysThrowWhatF0Builds() {
      Object value = new StringBuilder("v");
      Object[] registrars = {OneEntryRegistrar.INSTANCE, OneEntryRegistrarB.INSTANCE, TwoEntryRegistrarA.INSTANCE,
          TwoEntryRegistrarB.INSTANCE, TwoEntryRegistrarC.INSTANCE, ThreeEntryRegistrar.INSTANCE,
          FourEntryRegistrar.INSTANCE, FiveEntryRegistrar.INSTANCE, OneTypeRegistrar.INSTANCE,
          TwoTypeRegistrar.INSTANCE, TwoTypeVariantRegistrar.INSTANCE, ThreeTypeRegistrar.INSTANCE,
          ThreeTypeVariantRegistrar.INSTANCE, FourTypeRegistrar.INSTANCE, FiveTypeRegistrar.INSTANCE};
      // Built once for comparison. Each throw creates a new exception, so class and message are
      // compared instead of identity.
      RuntimeException expected = f0_2.f(value);
      for (Object registrar : registrars) {
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> {
          // Each registrar implements one of two interfaces and is called through accept or encode
          // accordingly.
          if (registrar instanceof encoding.Registrar) {
            ((encoding.Registrar) registrar).accept(value, null);
          } else {
            ((encoders.Registrar) registrar).encode(value, null);
          }
        });
        assertEquals(expected.getClass(), thrown.getClass());
        assertEquals(expected.getMessage(), thrown.getMessage());
      }
    }

    @Test public void noOpCloseableDoesNothing() {
      // close must return without throwing.
      NoOpCloseable.INSTANCE.close();
    }
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Parcels {
    /**
     * Writes value, checks the two header ints, then reads the object back from position 0. It
     * then checks that reading stopped exactly where writing ended, so no field was skipped or
     * read twice.
     */
    private static <T> T roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
      Parcel parcel = Parcel.obtain();
      try {
        value.writeToParcel(parcel, 0);
        int end = parcel.dataPosition();
        parcel.setDataPosition(0);
        // The first int is the fixed header value these objects start with.
        assertEquals(0xFFFF0000 | 20293, parcel.readInt());
        // The second int is the byte count after the 8 bytes taken by these two ints.
        assertEquals(end - 8, parcel.readInt());
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(end, parcel.dataPosition());
        return read;
      } finally {
        // Recycled in finally so the pooled parcel goes back even when an assertion fails.
        parcel.recycle();
      }
    }

    @Test public void settingsWriteHeadersAndReadBack() {
      ParcelableSettings settings = new ParcelableSettings(1920, 1080, 8, 4000, 2, 48000, true, "hd");
      Parcel parcel = Parcel.obtain();
      settings.writeToParcel(parcel, 0);
      // Position 8 skips the two header ints and lands on the first field.
      parcel.setDataPosition(8);
      // This int holds 4 in its upper 16 bits and 1 in its lower, and the width 1920 follows it as
      // a four-byte int.
      assertEquals(4 << 16 | 1, parcel.readInt());
      assertEquals(1920, parcel.readInt());
      parcel.recycle();
      // All eight constructor values, including the boolean and the string, come back in order.
      ParcelableSettings read = roundTrip(settings, ParcelableSettings.CREATOR);
      assertEquals(Arrays.asList(1920, 1080, 8, 4000, 2, 48000, true, "hd"), Arrays.asList(read.width,
          read.height, read.depth, read.bitrate, read.channels, read.sampleRate, read.enabled, read.label));
    }

    @Test public void sessionNestsSettings() {
      ParcelableSettings primary = new ParcelableSettings(1, 2, 3, 4, 5, 6, false, null);
      // Settings nested in a session round-trip field by field, and the null label and null
      // secondary settings stay null.
      ParcelableSession read = roundTrip(
          new ParcelableSession("n", "t", "o", "r", "k", primary, null), ParcelableSession.CREATOR);
      assertEquals(Arrays.asList("n", "t", "o", "r", "k"),
          Arrays.asList(read.name, read.type, read.owner, read.region, read.token));
      assertEquals(6, read.primarySettings.sampleRate);
      assertFalse(read.primarySettings.enabled);
      assertNull(read.primarySettings.label);
      assertNull(read.secondarySettings);
    }

    @Test public void manifestWritesNestedAndArrays() {
      // Null array elements, empty arrays and string arrays all survive the round trip.
      ParcelableManifest read = roundTrip(new ParcelableManifest(new ManifestHeader(), "m", "t",
          new ManifestItem[] {new ManifestItem(), null}, new ManifestEntry[0], new String[] {"x", "y"},
          new ManifestAttachment[] {new ManifestAttachment()}), ParcelableManifest.CREATOR);
      assertNotNull(read.info);
      assertEquals("m", read.name);
      assertEquals("t", read.type);
      assertNotNull(read.items[0]);
      assertNull(read.items[1]);
      assertEquals(0, read.entries.length);
      assertArrayEquals(new String[] {"x", "y"}, read.tags);
      assertEquals(1, read.attachments.length);
    }
  }
}
