/* Stand-in for the billing library's internal immutable list: copyOf is s. */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class C_2 {
    private C_2() {
    }

    public static List s(Collection values) {
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException("null element");
            }
        }
        return Collections.unmodifiableList(new ArrayList(values));
    }
}
