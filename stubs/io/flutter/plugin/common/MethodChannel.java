/*
 * Stand-in for Flutter's MethodChannel over the in-process BinaryMessenger. A reply envelope is a
 * one-element list for success, a three-element list (code, message, details) for an error, and
 * null for notImplemented.
 */
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.List;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // A handler exception propagates to the sender here; Flutter's MethodChannel catches a
        // RuntimeException and replies with an error envelope instead.
        messenger.setMessageHandler(name, handler == null ? null
            : (message, reply) -> handler.onMethodCall((MethodCall) message, new Result() {
                @Override
                public void success(Object result) {
                    reply.reply(Arrays.asList(result));
                }

                @Override
                public void error(String code, String message, Object details) {
                    reply.reply(Arrays.asList(code, message, details));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            }));
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null
            : reply -> deliver(reply, callback));
    }

    /** Hands a reply envelope to a Result. */
    public static void deliver(Object envelope, Result result) {
        List<?> list = (List<?>) envelope;
        if (list == null) {
            result.notImplemented();
        } else if (list.size() == 1) {
            result.success(list.get(0));
        } else {
            result.error((String) list.get(0), (String) list.get(1), list.get(2));
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
