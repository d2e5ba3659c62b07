package muxing;

import android.media.MediaCodec;
import java.nio.ByteBuffer;

/** Receives encoded samples and metadata for the tracks it hands out, until closed. */
public interface SampleSink {
   tracks.TrackHandle addTrack(media.CodecConfig config) throws SampleSinkException;

   void writeSampleData(tracks.TrackHandle track, ByteBuffer buffer, MediaCodec.BufferInfo info) throws SampleSinkException;

   void addEntry(media.MetadataEntry entry);

   void close() throws SampleSinkException;
}
