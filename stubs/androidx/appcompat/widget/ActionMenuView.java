/*
 * Stand-in for AppCompat's ActionMenuView: the menu callback it forwards to and the listener of its
 * item clicks.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public menu.MenuCallback mMenuBuilderCallback;
    public widgets.ActionMenuListener mOnMenuItemClickListener;

    public ActionMenuView(Context context) {
        super(context);
    }
}
