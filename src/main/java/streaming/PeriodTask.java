package streaming;

/** Runs a period's step on its handler; kind 1 is the update that finishes preparation. */
public final class PeriodTask implements Runnable {
   public final StreamPeriod period;
   public final int kind;

   public PeriodTask(StreamPeriod period, int kind) {
      this.period = period;
      this.kind = kind;
   }

   @Override
   public void run() {
      if (kind == 1) {
         period.maybeFinishPrepare();
      }
   }
}
