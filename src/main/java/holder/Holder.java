package holder;

import app.version.DelegateWrapper;
import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Holds one value; kind picks its role. Kind 8 is the spellcheck channel's handler, value its
 * DelegateWrapper: messages go to that wrapper's delegate handler once set, else the reply is null.
 */
public final class Holder implements BasicMessageChannel.MessageHandler<Object> {
    public final int kind;
    public Object value;

    public Holder(int kind) {
        this.kind = kind;
    }

    public Holder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        BasicMessageChannel.MessageHandler<Object> handler = (BasicMessageChannel.MessageHandler<Object>) ((DelegateWrapper) value).delegate;
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
