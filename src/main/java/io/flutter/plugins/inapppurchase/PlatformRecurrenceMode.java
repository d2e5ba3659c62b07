/*
 * Three recurrence modes, each carrying a fixed index equal to its declaration order.
 */
package io.flutter.plugins.inapppurchase;

public enum PlatformRecurrenceMode {
    FINITE_RECURRING(0),
    INFINITE_RECURRING(1),
    NON_RECURRING(2);

    final int index;

    PlatformRecurrenceMode(int index) {
        this.index = index;
    }
}
