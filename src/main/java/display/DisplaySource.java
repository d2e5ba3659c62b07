package display;

/** Hands the current display to a callback. */
public interface DisplaySource {
   void updateDisplay(DisplayCallback callback);
}
