/*
 * Registrar whose encode always throws an exception built from its first argument. Its static
 * block registers ErrorReporting annotations 1, 2 and 3 with Encoding.DEFAULT through Helpers.
 */
package app.model;

import common.Helpers;
import encoders.Registrar;

public final class ThreeTypeVariantRegistrar implements Registrar {
  /**
   * Shared instance of this class.
   */
  public static final ThreeTypeVariantRegistrar INSTANCE = new ThreeTypeVariantRegistrar();

  @Override
  public void encode(Object object, Object encoder) {
    throw com.google.android.gms.internal.auth.f0_2.f(object);
  }

  static {
    // Added in ascending order, once per class initialization.
    Helpers.add(Helpers.create(
        Annotation.class,
        new ErrorReporting(1, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(
        Annotation.class,
        new ErrorReporting(2, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(
        Annotation.class,
        new ErrorReporting(3, Encoding.DEFAULT)));
  }
}
