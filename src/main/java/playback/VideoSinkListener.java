package playback;

/** Told what the video sink did with the frames it was given. */
public interface VideoSinkListener {
   void onFirstFrameRendered();

   /** A frame was dropped on its way to the surface. */
   void onFrameDropped();

   void onIdle();

   /** The sink failed. */
   void onError(SinkException error);
}
