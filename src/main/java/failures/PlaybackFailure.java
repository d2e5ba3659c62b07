package failures;

import java.io.IOException;

/** A playback error; the message names the transport uri for load failures. */
public class PlaybackFailure extends IOException {
   public PlaybackFailure(String message, Throwable cause) {
      super(message, cause);
   }
}
