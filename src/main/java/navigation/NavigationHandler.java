package navigation;

import io.flutter.plugin.common.BasicMessageChannel;

/** Kind 3: the navigation channel's handler; Dart sends nothing it acts on, so every reply is null. */
public final class NavigationHandler implements BasicMessageChannel.MessageHandler<Object> {
    public NavigationHandler(int kind) {
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        reply.reply(null);
    }
}
