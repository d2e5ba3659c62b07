/* Stand-in for the accessibility message handler inside Flutter's AccessibilityBridge; a is the bridge. */
package io.flutter.view;

public final class a_2 {
    public final AccessibilityBridge a;

    public a_2(AccessibilityBridge a) {
        this.a = a;
    }
}
