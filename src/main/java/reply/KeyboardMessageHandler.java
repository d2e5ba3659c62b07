package reply;

import app.version.DelegateWrapper;
import io.flutter.plugin.common.BasicMessageChannel;
import java.util.Collections;

/**
 * The keyboard channel's handler. owner.delegate, once set, is the handler that answers; until
 * then the reply is an empty map (no keys pressed).
 */
public final class KeyboardMessageHandler implements BasicMessageChannel.MessageHandler<Object> {
    public final DelegateWrapper owner;

    public KeyboardMessageHandler(DelegateWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        BasicMessageChannel.MessageHandler<Object> handler = (BasicMessageChannel.MessageHandler<Object>) owner.delegate;
        if (handler == null) {
            reply.reply(Collections.emptyMap());
        } else {
            handler.onMessage(message, reply);
        }
    }
}
