/*
 * Holds a platform WindowInsets, replaced by a modified copy on each set; build wraps the latest
 * one.
 */
package viewcompat;

import android.view.WindowInsets;

import graphics.InsetValues;

/** Before API 29: copies the insets with the system window insets replaced. */
public class InsetsBuilderBase implements InsetsBuilder {
   private WindowInsets platform;

   public InsetsBuilderBase(WindowInsetsWrapper insets) {
      platform = insets.unwrap();
   }

   @Override
   public void setSystemWindowInsets(InsetValues values) {
      // The insets must have unwrapped to non-null, or this call throws NullPointerException.
      platform = platform.replaceSystemWindowInsets(values.left, values.top, values.right, values.bottom);
   }

   @Override
   public WindowInsetsWrapper build() {
      return new WindowInsetsWrapper(platform);
   }
}
