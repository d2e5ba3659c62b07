/* Stand-in for media3's Util: constrainValue keeps a value within a range. */
package androidx.media3.common.util;

public final class Util {
    private Util() {
    }

    public static long constrainValue(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }
}
