/*
 * Holds two strings and a v_2 as a value record. Only b may be null under equals, which
 * dereferences a and c directly, and hashCode mixes all three.
 */
package io.flutter.plugins.inapppurchase;

import java.util.Objects;

public final class G_2 {
    public String a;
    public String b;
    public v_2 c;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        G_2 that = (G_2) o;
        return a.equals(that.a)
            && Objects.equals(b, that.b)
            && c.equals(that.c);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b, c);
    }
}
