package platform;

import io.flutter.view.a_2;

/** The accessibility channel's state: its handler, null until the engine sets one. */
public final class PlatformBridge {
    public a_2 accessibilityHandler;
}
