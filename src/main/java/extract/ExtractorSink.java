package extract;

/** Receives an extractor's tracks and seek index. */
public interface ExtractorSink {
   TrackOutputSink track(int id, int type);

   /** All tracks have been reported. */
   void endTracks();

   void seekMap(SeekIndex seekIndex);
}
