package tracks;

/** Token for a track added to a sample sink. */
public final class TrackHandle {
   public final int index;
   public final media.CodecConfig format;

   public TrackHandle(int index, media.CodecConfig format) {
      this.index = index;
      this.format = format;
   }
}
