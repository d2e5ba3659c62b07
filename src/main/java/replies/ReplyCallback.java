package replies;

import android.util.Log;

/** The outcome of a message sent to Dart that answers with no value; kind 26 is the purchases update, whose failure is only logged. */
public final class ReplyCallback {
   public ReplyCallback(int kind) {
   }

   public void success() {
   }

   public void error(String code, String message, Object details) {
      Log.e("IN_APP_PURCHASE", "Purchases update failed: " + code + ": " + message);
   }
}
