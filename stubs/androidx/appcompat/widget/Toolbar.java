/* Stand-in for AppCompat's Toolbar: its menu host (K0) and its menu item click listener (M0). */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public final menuhost.MenuHost K0 = new menuhost.MenuHost();
    public widgets.MenuItemClickListener M0;

    public Toolbar(Context context) {
        super(context);
    }
}
