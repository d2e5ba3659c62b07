/*
 * Returns a long unchanged, or throws IllegalArgumentException naming its role when negative.
 */
package app.model;

public final class NumberChecks {
    public static long checkNonNegative(String role, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(role + " (" + value + ") must be >= 0");
        }
        return value;
    }
}
