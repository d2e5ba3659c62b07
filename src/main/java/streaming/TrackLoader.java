/*
 * Pairs a loadable, held through its Entry, with a canceled flag; cancel only sets the flag, and
 * retryWithTcp checks it before replacing a loader.
 */
package streaming;

/** Runs one track's loadable until canceled. */
public final class TrackLoader {
   public final Entry entry;
   public boolean canceled;

   public TrackLoader(ChunkLoadable loadable) {
      this.entry = new Entry(loadable);
   }

   public void cancel() {
      canceled = true;
   }

   public static final class Entry {
      public final ChunkLoadable loadable;

      public Entry(ChunkLoadable loadable) {
         this.loadable = loadable;
      }
   }
}
