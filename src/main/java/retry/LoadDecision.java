package retry;

/** What a loader does after a load error. */
public final class LoadDecision {
   public static final int RETRY = 0;
   public static final int STOP = 2;

   public final int type;

   public LoadDecision(int type) {
      this.type = type;
   }
}
