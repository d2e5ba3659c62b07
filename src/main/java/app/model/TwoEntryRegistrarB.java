package app.model;

import com.google.android.gms.internal.auth.f0_2;

import common.Formatter;
import encoding.Registrar;

/**
 * Holds no instance state, so the shared INSTANCE serves every caller.
 */
public final class TwoEntryRegistrarB implements Registrar {

    /**
     * Created before the static block below runs, because static initializers run in text order.
     */
    public static final TwoEntryRegistrarB INSTANCE = new TwoEntryRegistrarB();

    // Builds the field property maps for tags 1 and 2; the results are not kept.
    static {
        Formatter.unmodifiable(Formatter.mapOf(FieldProperty.class, new Registration(1, Encoding.DEFAULT)));
        Formatter.unmodifiable(Formatter.mapOf(FieldProperty.class, new Registration(2, Encoding.DEFAULT)));
    }

    // Always fails with an exception built from the value.
    @Override // encoding.Registrar
    public final void accept(Object object1, Object object2) {
        throw f0_2.f(object1);
    }
}
