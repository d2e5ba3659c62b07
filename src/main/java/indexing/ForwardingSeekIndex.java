package indexing;

import extract.SeekIndex;

/** Answers with the wrapped seek index, on behalf of the sink that reported it. */
public class ForwardingSeekIndex implements SeekIndex {
   public final extract.ExtractorSink owner;
   public final SeekIndex seekIndex;

   public ForwardingSeekIndex(extract.ExtractorSink owner, SeekIndex seekIndex) {
      this.owner = owner;
      this.seekIndex = seekIndex;
   }

   @Override
   public boolean isSeekable() {
      return seekIndex.isSeekable();
   }

   @Override
   public long getDurationUs() {
      return seekIndex.getDurationUs();
   }
}
