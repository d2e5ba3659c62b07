package viewcompat;

import android.view.View;
import android.view.WindowInsets;

/** Window insets behind a version-independent face. */
public final class WindowInsetsWrapper {
   public final InsetsImpl impl;

   public WindowInsetsWrapper(WindowInsets insets) {
      this.impl = new InsetsImpl(insets);
   }

   /** view is the one the insets were dispatched to; the wrapper keeps only the insets. */
   public static WindowInsetsWrapper wrap(WindowInsets insets, View view) {
      return new WindowInsetsWrapper(insets);
   }

   public WindowInsets unwrap() {
      return impl.platform;
   }
}
