/*
 * Callback for item selections and content changes of a MenuModel.
 */
package menu;

import android.view.MenuItem;

public interface MenuCallback {
   boolean onMenuItemSelected(MenuModel menu, MenuItem item);

   void onMenuChanged(MenuModel menu);
}
