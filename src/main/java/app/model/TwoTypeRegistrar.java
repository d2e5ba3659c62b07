/*
 * Registrar whose encode always throws. Its class initialization registers two ErrorReporting
 * annotations, numbered 1 and 2 with Encoding.DEFAULT.
 */
package app.model;

import common.Helpers;
import encoders.Registrar;

public final class TwoTypeRegistrar implements Registrar {
  public static final TwoTypeRegistrar INSTANCE = new TwoTypeRegistrar();

  @Override
  public void encode(Object obj, Object context) {
    // context is ignored.
    throw com.google.android.gms.internal.auth.f0_2.f(obj);
  }

  static {
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(1, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(2, Encoding.DEFAULT)));
  }
}
