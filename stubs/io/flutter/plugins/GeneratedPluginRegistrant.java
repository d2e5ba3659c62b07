/* Stand-in for the Flutter tool's generated plugin registrant; this build bundles no Flutter plugins. */
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
