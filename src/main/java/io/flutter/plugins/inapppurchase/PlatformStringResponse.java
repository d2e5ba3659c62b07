/*
 * A billing result with one string that comes with it (empty when the call returns none).
 */
package io.flutter.plugins.inapppurchase;

public final class PlatformStringResponse {
    public PlatformBillingResult a;
    public String b;
}
