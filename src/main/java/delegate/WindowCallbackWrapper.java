package delegate;

import android.view.Window;

/** Wraps the window callback an activity installed. */
public final class WindowCallbackWrapper {
   public final Window.Callback callback;

   public WindowCallbackWrapper(Window.Callback callback) {
      this.callback = callback;
   }
}
