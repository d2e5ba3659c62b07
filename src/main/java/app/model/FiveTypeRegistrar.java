/*
 * Registrar whose encode never returns normally. Its class initialization adds five ErrorReporting
 * annotations, numbered 1 to 5 with Encoding.DEFAULT, through Helpers.
 */
package app.model;

import common.Helpers;
import encoders.Registrar;

public final class FiveTypeRegistrar implements Registrar {
  public static final FiveTypeRegistrar INSTANCE = new FiveTypeRegistrar();

  @Override
  public void encode(Object obj, Object context) {
    // The thrown value is whatever the external call builds from obj; context is never read.
    throw com.google.android.gms.internal.auth.f0_2.f(obj);
  }

  static {
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(1, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(2, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(3, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(4, Encoding.DEFAULT)));
    Helpers.add(Helpers.create(Annotation.class, new ErrorReporting(5, Encoding.DEFAULT)));
  }
}
