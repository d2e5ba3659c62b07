/*
 * Holds two strings and a list as a value record. originalExternalTransactionId is compared
 * null-safely as optional, while the token and products are dereferenced in equals and must be
 * non-null.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

public final class PlatformUserChoiceDetails {
    public String originalExternalTransactionId;
    public String externalTransactionToken;
    public List products;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformUserChoiceDetails that = (PlatformUserChoiceDetails) o;
        return Objects.equals(originalExternalTransactionId, that.originalExternalTransactionId)
            && externalTransactionToken.equals(that.externalTransactionToken)
            && products.equals(that.products);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(originalExternalTransactionId, externalTransactionToken, products);
    }
}
