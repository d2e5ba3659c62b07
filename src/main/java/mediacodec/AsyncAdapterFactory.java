package mediacodec;

import codecs.CodecAdapter;

/** Makes adapters that receive codec callbacks on a thread of their own, named by track type. */
public final class AsyncAdapterFactory implements codecs.CodecAdapterFactory {
   public final int trackType;

   public AsyncAdapterFactory(int trackType) {
      this.trackType = trackType;
   }

   @Override
   public CodecAdapter createCodecAdapter(snapshot.SnapshotSource source) {
      return new CodecAdapter(source, true, trackType);
   }
}
