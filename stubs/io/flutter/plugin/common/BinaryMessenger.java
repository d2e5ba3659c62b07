/*
 * Stand-in for Flutter's BinaryMessenger: the channel transport between Android and Dart. In this
 * stand-in messages pass in-process as Java objects; no codec runs.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a message from Android to the Dart-side listener of the channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Registers the Android-side handler of the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
