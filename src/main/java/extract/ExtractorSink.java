package extract;

/** Receives an extractor's tracks and seek index. */
public interface ExtractorSink {
   TrackOutputSink trackOutput(int id, int type);

   /** All tracks have been reported. */
   void stop();

   void addListener(SeekIndex seekIndex);
}
