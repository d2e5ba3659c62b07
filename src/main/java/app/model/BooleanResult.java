package app.model;

/**
 * Class used to encapsulate a boolean value.
 */
public final class BooleanResult {
  /**
   * Instance representing boolean {@code false} value.
   */
  public static BooleanResult FALSE;
  /**
   * Instance representing boolean {@code true} value.
   */
  public static BooleanResult TRUE;

  public final boolean value;
  public final RuntimeException exception;

  /**
   * Creates a new object encapsulating the value specified.
   *
   * @param value     the value.
   * @param exception the exception.
   */
  public BooleanResult(boolean value, RuntimeException exception) {
    this.value = value;
    this.exception = exception;
  }

  static {
    // While Flags.disabled is set, FALSE and TRUE stay null, so readers of them see null.
    if (Flags.disabled) {
      FALSE = null;
      TRUE = null;
    } else {
      FALSE = new BooleanResult(false, null);
      TRUE = new BooleanResult(true, null);
    }
  }
}
