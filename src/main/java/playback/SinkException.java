package playback;

/** A video sink failure, with the format being rendered. */
public final class SinkException extends Exception {
   public final media.CodecConfig format;

   public SinkException(Throwable cause, media.CodecConfig format) {
      super(cause);
      this.format = format;
   }
}
