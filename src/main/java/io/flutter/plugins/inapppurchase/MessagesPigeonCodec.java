/*
 * The message codec of the purchase channels. Messages pass in-process as Java objects, so the
 * shared INSTANCE only names the codec a channel is opened with.
 */
package io.flutter.plugins.inapppurchase;

public final class MessagesPigeonCodec {
    public static final MessagesPigeonCodec INSTANCE = new MessagesPigeonCodec();
}
