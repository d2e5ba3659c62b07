package viewcompat;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsLookup {
   private InsetsLookup() {
   }

   /** The insets dispatched to the view's window root, or null while the view is not attached. */
   public static WindowInsetsWrapper rootInsets(View view) {
      WindowInsets insets = view.getRootWindowInsets();
      return insets == null ? null : WindowInsetsWrapper.wrap(insets, view);
   }
}
