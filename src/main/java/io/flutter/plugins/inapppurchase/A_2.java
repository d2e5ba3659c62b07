/*
 * Pairs an n_2 with a list and compares them by value. equals calls a.equals and b.equals
 * directly, so both fields must be non-null, while hashCode accepts nulls.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

public final class A_2 {
    public n_2 a;
    public List b;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        A_2 that = (A_2) o;
        return a.equals(that.a) && b.equals(that.b);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b);
    }
}
