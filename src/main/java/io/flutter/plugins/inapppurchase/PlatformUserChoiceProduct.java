/*
 * Holds two strings and a PlatformProductType as a value record. Only offerToken may be null under
 * equals, which dereferences id and type directly, and hashCode mixes all three.
 */
package io.flutter.plugins.inapppurchase;

import java.util.Objects;

public final class PlatformUserChoiceProduct {
    public String id;
    public String offerToken;
    public PlatformProductType type;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformUserChoiceProduct that = (PlatformUserChoiceProduct) o;
        return id.equals(that.id)
            && Objects.equals(offerToken, that.offerToken)
            && type.equals(that.type);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, offerToken, type);
    }
}
