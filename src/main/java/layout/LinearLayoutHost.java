package layout;

import android.view.View;
import android.view.ViewGroup;

/** Lays out the children of a list view; parent is null while detached. */
public class LinearLayoutHost {
   public ViewGroup parent;
   public int height;

   public int topPadding() {
      return parent != null ? parent.getPaddingTop() : 0;
   }

   public int bottomPadding() {
      return parent != null ? parent.getPaddingBottom() : 0;
   }

   public View childAtIndex(int index) {
      return parent != null ? parent.getChildAt(index) : null;
   }
}
