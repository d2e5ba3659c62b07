/*
 * Keeps samples in memory: addTrack numbers its handles from 0, writeSampleData adds each sample's
 * size to that track's byte count, and after close, adding a track, writing or closing again
 * throws SampleSinkException.
 */
package app.dispatch;

import android.media.MediaCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import media.CodecConfig;
import media.MetadataEntry;
import muxing.SampleSinkException;
import tracks.TrackHandle;

/** Muxer stand-in: keeps its tracks, metadata and what was written per track, until closed. */
public class SampleSinkImpl implements muxing.SampleSink {
   public final List<TrackHandle> tracks = new ArrayList<>();
   public final List<MetadataEntry> entries = new ArrayList<>();
   public long[] bytesWritten = new long[0];
   public boolean closed;

   @Override
   public TrackHandle addTrack(CodecConfig config) throws SampleSinkException {
      checkOpen();
      TrackHandle track = new TrackHandle(tracks.size());
      tracks.add(track);
      // Grows the count array to one slot per track, and the new slot starts at 0; for example, a
      // second track turns {500} into {500, 0}.
      bytesWritten = java.util.Arrays.copyOf(bytesWritten, tracks.size());
      return track;
   }

   @Override
   public void writeSampleData(TrackHandle track, ByteBuffer buffer, MediaCodec.BufferInfo info) throws SampleSinkException {
      checkOpen();
      // Checked before indexing bytesWritten, so a handle not in tracks fails with
      // SampleSinkException rather than an array index error.
      if (!tracks.contains(track)) {
         throw new SampleSinkException("Unknown track " + track.index);
      }
      bytesWritten[track.index] += info.size;
   }

   @Override
   public void addEntry(MetadataEntry entry) {
      entries.add(entry);
   }

   @Override
   public void close() throws SampleSinkException {
      checkOpen();
      closed = true;
   }

   private void checkOpen() throws SampleSinkException {
      if (closed) {
         throw new SampleSinkException("Sample sink is closed");
      }
   }
}
