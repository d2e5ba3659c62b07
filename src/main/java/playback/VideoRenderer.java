package playback;

import android.view.Surface;

/** Video renderer stand-in: its output surface, first-frame flag, drop counters and pending error. */
public class VideoRenderer {
   public final events.VideoEventDispatcher eventDispatcher;
   public Surface outputSurface;
   public boolean renderedFirstFrame;
   public RendererException pendingException;
   public int droppedInputBuffers;
   public int droppedDecoderBuffers;

   public VideoRenderer(events.VideoEventDispatcher eventDispatcher) {
      this.eventDispatcher = eventDispatcher;
   }

   public RendererException createException(Throwable cause, media.CodecConfig format, boolean recoverable, int errorCode) {
      return new RendererException(cause, format, recoverable, errorCode);
   }

   /** Counts buffers dropped before (input) or after (decoder) decoding on the way to the surface. */
   public void updateDroppedBufferCounters(int droppedInput, int droppedDecoder) {
      droppedInputBuffers += droppedInput;
      droppedDecoderBuffers += droppedDecoder;
   }
}
