/*
 * Stand-in for AppCompat's ActionMenuView: the menu callback it forwards to (z0) and the listener
 * of its item clicks (E0).
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public menu.MenuCallback z0;
    public widgets.ActionMenuListener E0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
