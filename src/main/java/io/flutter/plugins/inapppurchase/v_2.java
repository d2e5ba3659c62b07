/*
 * The two product types.
 */
package io.flutter.plugins.inapppurchase;

public enum v_2 {
    INAPP,
    SUBS
}
