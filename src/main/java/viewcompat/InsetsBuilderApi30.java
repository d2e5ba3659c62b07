package viewcompat;

/** API 30 and up; system window insets are set the same way as on API 29. */
public class InsetsBuilderApi30 extends InsetsBuilderApi29 {
   public InsetsBuilderApi30(WindowInsetsWrapper insets) {
      super(insets);
   }
}
