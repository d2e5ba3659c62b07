/*
 * Holds two shared LoadDecision constants and cannot be instantiated.
 */
package loading;

import retry.LoadDecision;

public final class LoadControl {
   public static final LoadDecision RETRY_LOAD = new LoadDecision();
   public static final LoadDecision STOP_LOADING = new LoadDecision();

   /**
    * The private constructor leaves the class as a holder of constants only.
    */
   private LoadControl() {
   }
}
