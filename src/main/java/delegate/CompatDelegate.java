package delegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The window decor state of a compat activity: the sub-decor, the action mode bar placed in it and
 * the status guard view drawn behind the status bar while the action mode bar shows.
 */
public final class CompatDelegate {
   public final Context context;
   public final ViewGroup subDecor;
   public View actionModeView;
   public View statusGuard;
   public boolean overlayActionMode;
   public Rect insetsRect;
   public Rect localInsetsRect;

   public CompatDelegate(Context context, ViewGroup subDecor) {
      this.context = context;
      this.subDecor = subDecor;
   }
}
