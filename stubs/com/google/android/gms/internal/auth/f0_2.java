// Stands for the Play services auth library's helper that builds the exception an unusable encoder throws.
package com.google.android.gms.internal.auth;

public final class f0_2 {
    /** The value is not of a type this encoder can write. */
    public static ClassCastException f(Object value) {
        return new ClassCastException((value == null ? "null" : value.getClass().getName()) + " cannot be encoded here");
    }
}
