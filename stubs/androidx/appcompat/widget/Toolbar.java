/* Stand-in for AppCompat's Toolbar: its menu host helper and its menu item click listener. */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public final menuhost.MenuHost mMenuHostHelper = new menuhost.MenuHost();
    public widgets.MenuItemClickListener mOnMenuItemClickListener;

    public Toolbar(Context context) {
        super(context);
    }
}
