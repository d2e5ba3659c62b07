package playback;

/** Told what the video sink did with the frames it was given. */
public interface VideoSinkListener {
   void onFirstFrameRendered();

   /** A frame was dropped on its way to the surface. */
   void clearVideoSurface();

   void onIdle();

   /** The sink failed. */
   void selectTrack(SinkException error);
}
