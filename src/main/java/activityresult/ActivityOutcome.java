package activityresult;

import android.content.Intent;

/** An activity's result code and result intent (null when it set none). */
public final class ActivityOutcome {
   public final int resultCode;
   public final Intent data;

   public ActivityOutcome(int resultCode, Intent data) {
      this.resultCode = resultCode;
      this.data = data;
   }
}
