/*
 * Registrar whose encode always throws. Its class initialization registers three ErrorReporting
 * annotations, numbered 1 to 3 with Encoding.DEFAULT.
 */
package app.model;

import common.Helpers;
import encoders.Registrar;

public final class ThreeTypeRegistrar implements Registrar {
  public static final ThreeTypeRegistrar INSTANCE = new ThreeTypeRegistrar();

  @Override
  public void encode(Object obj, Object context) {
    // context is not read; only obj feeds the thrown exception.
    throw com.google.android.gms.internal.auth.f0_2.f(obj);
  }

  static {
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(1, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(2, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(3, Encoding.DEFAULT)));
  }
}
