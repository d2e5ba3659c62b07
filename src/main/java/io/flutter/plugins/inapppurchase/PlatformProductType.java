/*
 * The two product types.
 */
package io.flutter.plugins.inapppurchase;

public enum PlatformProductType {
    INAPP,
    SUBS
}
