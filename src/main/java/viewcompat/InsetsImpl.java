/*
 * Holds the platform insets and reads its four system window insets into an InsetValues, in left,
 * top, right, bottom order.
 */
package viewcompat;

import android.view.WindowInsets;

import graphics.InsetValues;

public final class InsetsImpl {
   public final WindowInsets platform;

   InsetsImpl(WindowInsets platform) {
      this.platform = platform;
   }

   public InsetValues systemWindowInsets() {
      return InsetValues.of(platform.getSystemWindowInsetLeft(), platform.getSystemWindowInsetTop(), platform.getSystemWindowInsetRight(), platform.getSystemWindowInsetBottom());
   }
}
