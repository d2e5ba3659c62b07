/*
 * Registrar whose encode always throws an exception derived from its first argument and never
 * reads the encoder. Its static block registers ErrorReporting annotations 1 and 2 with
 * Encoding.DEFAULT.
 */
package app.model;

import common.Helpers;
import encoders.Registrar;

public final class TwoTypeVariantRegistrar implements Registrar {
  /**
   * Shared instance of this class.
   */
  public static final TwoTypeVariantRegistrar INSTANCE = new TwoTypeVariantRegistrar();

  @Override
  public void encode(Object object, Object encoder) {
    throw com.google.android.gms.internal.auth.f0_2.f(object);
  }

  static {
    Helpers.add(Helpers.create(
        Annotation.class,
        new ErrorReporting(1, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(
        Annotation.class,
        new ErrorReporting(2, Encoding.DEFAULT)));
  }
}
