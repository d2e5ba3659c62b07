package messaging;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * A named channel for plain messages to Dart. Messages pass through the messenger as Java objects,
 * so the codec only names the format; kind tells the call sites apart and changes nothing here.
 */
public final class MessageChannel {
   private final BinaryMessenger messenger;
   private final String name;

   public MessageChannel(BinaryMessenger messenger, String name, Object codec, Object taskQueue, int kind) {
      this.messenger = messenger;
      this.name = name;
   }

   public void send(Object message, BinaryMessenger.BinaryReply reply) {
      messenger.send(name, message, reply);
   }
}
