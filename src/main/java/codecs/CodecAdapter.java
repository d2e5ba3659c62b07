package codecs;

/** Codec adapter stand-in: the configuration it drives the codec with and how it queues buffers. */
public final class CodecAdapter {
   public final snapshot.SnapshotSource source;
   public final boolean asynchronous;
   /** The track type whose callbacks get their own thread; -1 for a synchronous adapter. */
   public final int trackType;

   public CodecAdapter(snapshot.SnapshotSource source, boolean asynchronous, int trackType) {
      this.source = source;
      this.asynchronous = asynchronous;
      this.trackType = trackType;
   }
}
