/*
 * Holds three strings, two lists and a PlatformInstallmentPlanDetails as a value record. equals treats b and f as optional
 * and compares them null-safely, but calls equals on a, c, d and e directly, so those four must be
 * non-null. hashCode mixes all six fields.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

public final class PlatformSubscriptionOfferDetails {
    public String a;
    public String b;
    public String c;
    public List d;
    public List e;
    public PlatformInstallmentPlanDetails f;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformSubscriptionOfferDetails that = (PlatformSubscriptionOfferDetails) o;
        return a.equals(that.a)
            && Objects.equals(b, that.b)
            && c.equals(that.c)
            && d.equals(that.d)
            && e.equals(that.e)
            && Objects.equals(f, that.f);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b, c, d, e, f);
    }
}
