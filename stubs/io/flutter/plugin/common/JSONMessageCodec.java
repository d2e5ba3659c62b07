/* Stand-in for Flutter's JSONMessageCodec (messages are JSON-like maps, lists and values). */
package io.flutter.plugin.common;

public final class JSONMessageCodec implements MessageCodec<Object> {
    public static final JSONMessageCodec INSTANCE = new JSONMessageCodec();

    private JSONMessageCodec() {
    }
}
