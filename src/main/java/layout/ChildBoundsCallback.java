package layout;

import android.view.View;

/** Bounds of a list's children and of its parent, measured along the layout axis. */
public interface ChildBoundsCallback {
   int getTopInset(View view);

   int getBottomInset(View view);

   int getRemainingSpace();

   int getChildCount();

   View getChildAt(int index);
}
