/*
 * Pairs a PlatformBillingResult with a list and compares them by value. equals calls a.equals and b.equals
 * directly, so both fields must be non-null, while hashCode accepts nulls.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

public final class PlatformPurchasesResponse {
    public PlatformBillingResult a;
    public List b;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformPurchasesResponse that = (PlatformPurchasesResponse) o;
        return a.equals(that.a) && b.equals(that.b);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b);
    }
}
