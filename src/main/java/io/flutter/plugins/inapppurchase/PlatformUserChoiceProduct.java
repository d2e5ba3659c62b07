/*
 * Holds two strings and a PlatformProductType as a value record. Only b may be null under equals, which
 * dereferences a and c directly, and hashCode mixes all three.
 */
package io.flutter.plugins.inapppurchase;

import java.util.Objects;

public final class PlatformUserChoiceProduct {
    public String a;
    public String b;
    public PlatformProductType c;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformUserChoiceProduct that = (PlatformUserChoiceProduct) o;
        return a.equals(that.a)
            && Objects.equals(b, that.b)
            && c.equals(that.c);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b, c);
    }
}
