/*
 * Pairs a product id with a PlatformProductType and compares them by value. equals dereferences
 * both fields, so both must be set, while Objects.hash tolerates nulls.
 */
package io.flutter.plugins.inapppurchase;

import java.util.Objects;

public final class PlatformQueryProduct {
    public String productId;
    public PlatformProductType productType;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformQueryProduct that = (PlatformQueryProduct) o;
        return productId.equals(that.productId) && productType.equals(that.productType);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(productId, productType);
    }
}
