package playback;

/** A renderer failure with its error code and the format in use. */
public final class RendererException extends Exception {
   public final media.CodecConfig format;
   public final boolean recoverable;
   public final int errorCode;

   public RendererException(Throwable cause, media.CodecConfig format, boolean recoverable, int errorCode) {
      super("Renderer error " + errorCode, cause);
      this.format = format;
      this.recoverable = recoverable;
      this.errorCode = errorCode;
   }
}
