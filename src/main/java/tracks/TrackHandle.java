package tracks;

/** Token for a track added to a sample sink. */
public final class TrackHandle {
   public final int index;

   public TrackHandle(int index) {
      this.index = index;
   }
}
