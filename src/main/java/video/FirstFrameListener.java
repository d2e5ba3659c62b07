package video;

/** Told when the first frame reaches the output surface. */
public interface FirstFrameListener {
   void onFirstFrameRendered();
}
