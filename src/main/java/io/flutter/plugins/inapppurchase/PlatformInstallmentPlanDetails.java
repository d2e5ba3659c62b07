/*
 * Installment plan of a subscription offer: the committed payments count and the count committed
 * for each later renewal.
 */
package io.flutter.plugins.inapppurchase;

import java.util.Objects;

public final class PlatformInstallmentPlanDetails {
    public long a;
    public long b;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformInstallmentPlanDetails that = (PlatformInstallmentPlanDetails) o;
        return a == that.a && b == that.b;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b);
    }
}
