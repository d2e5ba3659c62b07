package fallback;

import codecs.CodecAdapter;

/** Makes adapters that poll the codec's buffers on the caller's thread. */
public final class SyncAdapterFactory implements codecs.CodecAdapterFactory {
   public final int kind;

   public SyncAdapterFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public CodecAdapter createCodecAdapter(snapshot.SnapshotSource source) {
      return new CodecAdapter(source, false, -1);
   }
}
