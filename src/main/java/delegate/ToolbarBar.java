package delegate;

/** An action bar shown by a toolbar; menu item selections go to the window callback. */
public final class ToolbarBar {
   public final WindowCallbackWrapper callbackWrapper;

   public ToolbarBar(WindowCallbackWrapper callbackWrapper) {
      this.callbackWrapper = callbackWrapper;
   }
}
