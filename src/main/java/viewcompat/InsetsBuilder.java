package viewcompat;

import graphics.InsetValues;

/** Builds new insets from existing ones. */
public interface InsetsBuilder {
   void setSystemWindowInsets(InsetValues values);

   WindowInsetsWrapper build();
}
