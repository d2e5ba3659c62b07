/*
 * require throws a message-less IllegalArgumentException when its condition is false.
 */
package util;

public final class Conditions {
    private Conditions() {
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
