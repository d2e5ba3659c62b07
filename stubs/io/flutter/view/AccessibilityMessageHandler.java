/* Stand-in for the accessibility message handler inside Flutter's AccessibilityBridge; bridge is the bridge that owns it. */
package io.flutter.view;

public final class AccessibilityMessageHandler {
    public final AccessibilityBridge bridge;

    public AccessibilityMessageHandler(AccessibilityBridge bridge) {
        this.bridge = bridge;
    }
}
