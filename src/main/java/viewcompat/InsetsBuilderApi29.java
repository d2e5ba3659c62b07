/*
 * Wraps a platform WindowInsets.Builder seeded from the given insets, or an empty builder when
 * they unwrap to null; setters write into it and build wraps the result.
 */
package viewcompat;

import android.view.WindowInsets;

import graphics.InsetValues;

/** API 29 and up: the platform's WindowInsets.Builder. */
public class InsetsBuilderApi29 implements InsetsBuilder {
   private final WindowInsets.Builder builder;

   public InsetsBuilderApi29(WindowInsetsWrapper insets) {
      WindowInsets platform = insets.unwrap();
      builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
   }

   @Override
   public void setSystemWindowInsets(InsetValues values) {
      // The values are converted to the platform type first.
      builder.setSystemWindowInsets(values.toPlatform());
   }

   @Override
   public WindowInsetsWrapper build() {
      return new WindowInsetsWrapper(builder.build());
   }
}
