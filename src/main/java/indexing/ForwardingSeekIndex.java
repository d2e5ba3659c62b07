package indexing;

import extract.SeekIndex;

/** Wraps the seek index a sink reported, on behalf of that sink. */
public class ForwardingSeekIndex implements SeekIndex {
   public final SeekIndex seekIndex;

   public ForwardingSeekIndex(extract.ExtractorSink owner, SeekIndex seekIndex) {
      this.seekIndex = seekIndex;
   }
}
