/*
 * Holds two strings and a list as a value record. a is compared null-safely as optional, while b
 * and c are dereferenced in equals and must be non-null.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

public final class PlatformUserChoiceDetails {
    public String a;
    public String b;
    public List c;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformUserChoiceDetails that = (PlatformUserChoiceDetails) o;
        return Objects.equals(a, that.a)
            && b.equals(that.b)
            && c.equals(that.c);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b, c);
    }
}
