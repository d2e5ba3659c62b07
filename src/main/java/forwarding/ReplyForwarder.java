package forwarding;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.List;

import replies.ReplyCallback;

/**
 * Reads Dart's reply to a channel message: a list of more than one element is an error (code,
 * message, details), a shorter list is success, and anything else means nobody listens on the
 * channel.
 */
public final class ReplyForwarder implements BinaryMessenger.BinaryReply {
   private final ReplyCallback callback;
   private final String channelName;

   public ReplyForwarder(ReplyCallback callback, String channelName, int kind) {
      this.callback = callback;
      this.channelName = channelName;
   }

   @Override
   public void reply(Object reply) {
      if (reply instanceof List) {
         List list = (List)reply;
         if (list.size() > 1) {
            callback.error((String)list.get(0), (String)list.get(1), list.get(2));
         } else {
            callback.success();
         }
      } else {
         callback.error("channel-error", "No handler answered on channel " + channelName, "");
      }
   }
}
