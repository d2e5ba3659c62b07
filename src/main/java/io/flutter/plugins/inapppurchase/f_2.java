/*
 * The message codec of the purchase channels. Messages pass in-process as Java objects, so the
 * shared instance d only names the codec a channel is opened with.
 */
package io.flutter.plugins.inapppurchase;

public final class f_2 {
    public static final f_2 d = new f_2();
}
