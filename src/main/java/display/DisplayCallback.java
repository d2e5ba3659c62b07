/*
 * Receives a Display; DisplaySource.updateDisplay passes one to it.
 */
package display;

import android.view.Display;

public interface DisplayCallback {
   void onDisplay(Display display);
}
