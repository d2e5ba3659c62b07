package streaming;

/** The server refused the current media transport. */
public final class UnsupportedTransportFailure extends failures.PlaybackFailure {
   public UnsupportedTransportFailure(String message) {
      super(message, null);
   }
}
