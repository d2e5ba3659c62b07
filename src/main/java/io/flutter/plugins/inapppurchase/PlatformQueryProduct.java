/*
 * Pairs a string with a PlatformProductType and compares them by value. equals dereferences both fields, so both
 * must be set, while Objects.hash tolerates nulls.
 */
package io.flutter.plugins.inapppurchase;

import java.util.Objects;

public final class PlatformQueryProduct {
    public String a;
    public PlatformProductType b;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformQueryProduct that = (PlatformQueryProduct) o;
        return a.equals(that.a) && b.equals(that.b);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b);
    }
}
