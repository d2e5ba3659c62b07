/*
 * Stand-in for Flutter's DartExecutor. No Dart VM runs: binaryMessenger is an in-process messenger
 * whose Dart side is whatever registers with setDartHandler (the start script or a test) and calls
 * in with sendFromDart.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.util.HashMap;
import java.util.Map;

public final class DartExecutor {
    private final Map<String, BinaryMessenger.BinaryMessageHandler> androidHandlers = new HashMap<>();
    private final Map<String, BinaryMessenger.BinaryMessageHandler> dartHandlers = new HashMap<>();

    public final BinaryMessenger binaryMessenger = new BinaryMessenger() {
        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            deliver(dartHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) androidHandlers.remove(channel);
            else androidHandlers.put(channel, handler);
        }
    };

    /** Registers the Dart-side listener of a channel. */
    public void setDartHandler(String channel, BinaryMessenger.BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** Sends a message from Dart to the Android-side handler of a channel. */
    public void sendFromDart(String channel, Object message, BinaryMessenger.BinaryReply callback) {
        deliver(androidHandlers, channel, message, callback);
    }

    private static void deliver(Map<String, BinaryMessenger.BinaryMessageHandler> handlers, String channel,
            Object message, BinaryMessenger.BinaryReply callback) {
        BinaryMessenger.BinaryMessageHandler handler = handlers.get(channel);
        BinaryMessenger.BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) reply.reply(null);
        else handler.onMessage(message, reply);
    }
}
