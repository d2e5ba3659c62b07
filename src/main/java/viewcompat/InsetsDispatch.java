package viewcompat;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsDispatch {
   private InsetsDispatch() {
   }

   /** Lets the view apply the insets itself and returns what it leaves. */
   public static WindowInsets apply(View view, WindowInsets insets) {
      return view.onApplyWindowInsets(insets);
   }
}
