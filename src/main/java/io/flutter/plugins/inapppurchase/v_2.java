/*
 * The two product types, each carrying a fixed index equal to its declaration order.
 */
package io.flutter.plugins.inapppurchase;

public enum v_2 {
    INAPP(0),
    SUBS(1);

    final int index;

    v_2(int index) {
        this.index = index;
    }
}
