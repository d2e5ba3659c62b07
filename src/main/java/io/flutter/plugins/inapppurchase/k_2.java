/*
 * A billing result with one string that comes with it (empty when the call returns none).
 */
package io.flutter.plugins.inapppurchase;

public final class k_2 {
    public n_2 a;
    public String b;
}
