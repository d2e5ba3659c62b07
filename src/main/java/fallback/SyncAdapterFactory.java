package fallback;

import codecs.CodecAdapter;

/** Makes adapters that poll the codec's buffers on the caller's thread. */
public final class SyncAdapterFactory implements codecs.CodecAdapterFactory {
   public SyncAdapterFactory(int kind) {
   }

   @Override
   public CodecAdapter createCodecAdapter(snapshot.SnapshotSource source) {
      return new CodecAdapter(source, false, -1);
   }
}
