/*
 * Registrar whose encode always throws an exception built from its argument. Its class
 * initialization registers one ErrorReporting annotation, numbered 1, with Encoding.DEFAULT.
 */
package app.model;

import common.Helpers;
import encoders.Registrar;

public final class OneTypeRegistrar implements Registrar {
  public static final OneTypeRegistrar INSTANCE = new OneTypeRegistrar();

  @Override
  public void encode(Object obj, Object context) {
    throw com.google.android.gms.internal.auth.f0_2.f(obj);
  }

  static {
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(1, Encoding.DEFAULT)));
  }
}
