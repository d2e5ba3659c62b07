package replies;

import android.util.Log;

/**
 * The outcome of a message sent to Dart that answers with no value. Kind 26 is the purchases
 * update, whose failure is only logged. errorCode holds the last failure, null after a success.
 */
public final class ReplyCallback {
   public final int kind;
   public String errorCode;

   public ReplyCallback(int kind) {
      this.kind = kind;
   }

   public void success() {
      errorCode = null;
   }

   public void error(String code, String message, Object details) {
      errorCode = code;
      Log.e("IN_APP_PURCHASE", "onPurchaseUpdated handler error: " + code + ": " + message);
   }
}
