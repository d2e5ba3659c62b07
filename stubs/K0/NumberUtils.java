/* Stand-in for androidx.core's MathUtils. */
package K0;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }
}
