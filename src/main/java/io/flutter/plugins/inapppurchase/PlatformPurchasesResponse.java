/*
 * Pairs a PlatformBillingResult with a list of purchases and compares them by value. equals
 * dereferences both fields directly, so both must be non-null, while hashCode accepts nulls.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

public final class PlatformPurchasesResponse {
    public PlatformBillingResult billingResult;
    public List purchases;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformPurchasesResponse that = (PlatformPurchasesResponse) o;
        return billingResult.equals(that.billingResult) && purchases.equals(that.purchases);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(billingResult, purchases);
    }
}
