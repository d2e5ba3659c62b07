package streaming;

import androidx.appcompat.widget.Toolbar;

/** The listener a toolbar gives its action menu view, so item clicks reach the toolbar. */
public final class ToolbarHolder implements widgets.ActionMenuListener {
   public final Toolbar toolbar;

   public ToolbarHolder(Toolbar toolbar) {
      this.toolbar = toolbar;
   }
}
