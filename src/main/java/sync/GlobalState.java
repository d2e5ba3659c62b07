package sync;

/** Process-wide flag, read and written under LOCK, that says provisioning may finish. */
public final class GlobalState {
   public static final Object LOCK = new Object();
   public static boolean ready;

   private GlobalState() {
   }
}
