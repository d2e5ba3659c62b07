package layout;

import android.view.View;

/** Bounds of a list's children and of its parent, measured along the layout axis. */
public interface ChildBoundsCallback {
   int getChildStart(View view);

   int getChildEnd(View view);

   int getParentEnd();

   int getParentStart();

   View getChildAt(int index);
}
