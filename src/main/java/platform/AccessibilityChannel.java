package platform;

import io.flutter.view.AccessibilityMessageHandler;

/** The accessibility channel's state: its handler, null until the engine sets one. */
public final class AccessibilityChannel {
    public AccessibilityMessageHandler accessibilityHandler;
}
