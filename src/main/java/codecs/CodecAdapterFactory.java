package codecs;

import java.io.IOException;

/** Makes the adapter that drives a codec for the given configuration. */
public interface CodecAdapterFactory {
   CodecAdapter createCodecAdapter(snapshot.SnapshotSource source) throws IOException;
}
