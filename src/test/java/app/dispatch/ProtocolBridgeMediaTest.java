/*
 * Robolectric tests of ProtocolBridgeAdapter, which wraps a target and an int and forwards calls
 * to that target. The targets covered are stream period load errors and completions, provisioning,
 * codec adapter choice, video renderer events, and extractor and muxer calls. The shared fields
 * give each test a period on the main looper, an adapter over it with 5 as its int, and one chunk.
 * Posted updates take effect only after the main looper is idled. Tests that change static state,
 * GlobalState.ready and Platform.SDK_INT, set it back at the end.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import java.io.IOException;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import loading.LoadControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import streaming.ChunkLoadable;
import streaming.StreamPeriod;
import streaming.TrackLoader;

@RunWith(RobolectricTestRunner.class)
public class ProtocolBridgeMediaTest {
   private final StreamPeriod period = new StreamPeriod(new Handler(Looper.getMainLooper()));
   private final ProtocolBridgeAdapter streaming = new ProtocolBridgeAdapter(period, 5);
   private final ChunkLoadable chunk = new ChunkLoadable(Uri.parse("rtsp://h/t1"));

   @Test
   public void streamingPeriodHandlesLoadErrors() throws Exception {
      // An IOException caused by BindException: while the period is unstarted it stops loading and
      // is kept as the preparation error.
      IOException bind = new IOException(new BindException());
      assertSame(LoadControl.STOP_LOADING, streaming.onLoadError(chunk, 0, 0, bind, 1));
      assertSame(bind, period.preparationError);
      // The update does not finish preparation while a preparation error is kept.
      streaming.storeLoadException("no session", null);
      assertEquals("no session", period.preparationError.getMessage());
      // started stays false, so the next bind error again stops loading and replaces the stored
      // message error.
      streaming.scheduleUpdate();
      shadowOf(Looper.getMainLooper()).idle();
      assertSame(LoadControl.STOP_LOADING, streaming.onLoadError(chunk, 0, 0, bind, 2));
      assertSame(bind, period.preparationError);

      period.preparationError = null;
      // With the error cleared, maybeFinishPrepare sets started, and from then on bind errors are
      // retried.
      streaming.scheduleUpdate();
      shadowOf(Looper.getMainLooper()).idle();
      // A started period retries bind errors for the first three attempts and stops at the fourth,
      // without recording a playback failure.
      for (int i = 0; i < 3; i++) {
         assertSame(LoadControl.RETRY_LOAD, streaming.onLoadError(chunk, 0, 0, bind, i + 1));
      }
      assertSame(LoadControl.STOP_LOADING, streaming.onLoadError(chunk, 0, 0, bind, 4));
      assertNull(period.playbackFailure);

      // Any other IOException becomes a playback failure whose message is the chunk's URI and
      // whose cause is that exception; preparationError stays null.
      IOException other = new IOException("reset");
      streaming.onLoadError(chunk, 0, 0, other, 1);
      assertEquals("rtsp://h/t1", period.playbackFailure.getMessage());
      assertSame(other, period.playbackFailure.getCause());
      assertNull(period.preparationError);
   }

   @Test
   public void transferEndCancelsOwningLoaderOrFallsBackToTcpOnce() {
      // The chunk's loader sits at index 1, behind another track's loader, so the test can tell
      // which loaders are touched.
      TrackLoader other = new TrackLoader(new ChunkLoadable(Uri.parse("rtsp://h/t2")));
      TrackLoader owner = new TrackLoader(chunk);
      period.loaders.add(other);
      period.loaders.add(owner);

      // With nothing buffered, completion falls back to TCP: retryWithTcp cancels each running
      // loader and puts a fresh one in its place.
      streaming.onLoadCompleted(chunk, 0, 0);
      assertTrue(period.usingTcp);
      TrackLoader restarted = period.loaders.get(1);
      assertNotSame(owner, restarted);
      assertTrue(owner.canceled);
      // A second empty completion must not fall back again, so the replacement loader stays in
      // place.
      streaming.onLoadCompleted(chunk, 0, 0);
      assertSame(restarted, period.loaders.get(1));

      // Once data has arrived, completion cancels only the loader owning the chunk and sets
      // controller state to 1.
      period.bufferedPositionUs = 1000;
      streaming.onLoadCompleted(chunk, 0, 0);
      assertTrue(restarted.canceled);
      assertFalse(period.loaders.get(0).canceled);
      assertEquals(1, period.controller.state);
   }

   @Test
   public void pendingUnsupportedTransportRetriesOverTcpOnce() {
      streaming.UnsupportedTransportFailure refused = new streaming.UnsupportedTransportFailure("udp refused");
      // The first refused transport switches to TCP instead of failing; the same refusal a second
      // time is kept as the playback failure.
      streaming.processPendingException(refused);
      assertTrue(period.usingTcp);
      assertNull(period.playbackFailure);
      streaming.processPendingException(refused);
      assertSame(refused, period.playbackFailure);
   }

   @Test
   public void provisioningFinishesOnlyWhenGlobalReady() {
      List<IOException> errors = new ArrayList<>();
      provisioning.ProvisionTask task = new provisioning.ProvisionTask(errors::add);
      ProtocolBridgeAdapter drm = new ProtocolBridgeAdapter(task, 3);
      IOException failed = new IOException("provisioning failed");
      // A load error stops loading and passes the exception to the task's error callback.
      assertSame(LoadControl.STOP_LOADING, drm.onLoadError(chunk, 0, 0, failed, 1));
      assertSame(failed, errors.get(0));

      // With the flag false, completion reports an error caused by ConcurrentModificationException
      // and leaves the task unfinished; the static flag is set back to false at the end.
      sync.GlobalState.ready = false;
      drm.onLoadCompleted(chunk, 0, 0);
      assertTrue(errors.get(1).getCause() instanceof ConcurrentModificationException);
      assertFalse(task.finished);
      sync.GlobalState.ready = true;
      drm.onLoadCompleted(chunk, 0, 0);
      assertTrue(task.finished);
      sync.GlobalState.ready = false;
   }

   @Test
   public void codecAdapterDependsOnApiLevel() throws Exception {
      Context context = RuntimeEnvironment.getApplication();
      // A video/avc format: the adapter is asynchronous at the test's API level and has track type
      // 2, which Platform names video.
      snapshot.SnapshotSource source = new snapshot.SnapshotSource();
      source.format = new media.CodecConfig("video/avc");
      ProtocolBridgeAdapter factory = new ProtocolBridgeAdapter(context, 0);
      int sdk = util.Platform.SDK_INT;
      try {
         codecs.CodecAdapter adapter = factory.createCodecAdapter(source);
         assertTrue(adapter.asynchronous);
         assertEquals(2, adapter.trackType);
         // At API 29 it is synchronous unless the tv_screen system feature is present.
         util.Platform.SDK_INT = 29;
         assertFalse(factory.createCodecAdapter(source).asynchronous);
         shadowOf(context.getPackageManager()).setSystemFeature("com.amazon.hardware.tv_screen", true);
         assertTrue(factory.createCodecAdapter(source).asynchronous);
         // An adapter built with a null context stays synchronous even with the feature present.
         assertFalse(new ProtocolBridgeAdapter(null, 0).createCodecAdapter(source).asynchronous);
         util.Platform.SDK_INT = 27;
         assertFalse(factory.createCodecAdapter(source).asynchronous);
      } finally {
         util.Platform.SDK_INT = sdk;
      }
   }

   @Test
   public void videoRendererCallbacks() {
      List<Object> frames = new ArrayList<>();
      events.VideoEventDispatcher dispatcher = new events.VideoEventDispatcher(new Handler(Looper.getMainLooper()), (output, time) -> frames.add(output));
      playback.VideoRenderer renderer = new playback.VideoRenderer(dispatcher);
      ProtocolBridgeAdapter video = new ProtocolBridgeAdapter(renderer, 0);
      // Without an output surface, first-frame and dropped-frame calls change nothing.
      video.onFirstFrameRendered();
      video.onFrameDropped();
      assertFalse(renderer.renderedFirstFrame);
      assertEquals(0, renderer.droppedDecoderBuffers);

      // With a surface both calls are counted, and the first-frame event is posted, so it reaches
      // the listener only after idling.
      renderer.outputSurface = new Surface(new SurfaceTexture(0));
      video.onFirstFrameRendered();
      video.onFrameDropped();
      assertTrue(renderer.renderedFirstFrame);
      assertEquals(1, renderer.droppedDecoderBuffers);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of(renderer.outputSurface), frames);

      // A dispatcher with no handler or listener still lets the renderer mark its first frame.
      playback.VideoRenderer quiet = new playback.VideoRenderer(new events.VideoEventDispatcher(null, null));
      quiet.outputSurface = renderer.outputSurface;
      new ProtocolBridgeAdapter(quiet, 0).onFirstFrameRendered();
      assertTrue(quiet.renderedFirstFrame);

      media.CodecConfig format = new media.CodecConfig("video/hevc");
      // A sink error becomes the renderer's pending exception, with code 7001 and the failing
      // format.
      video.onError(new playback.SinkException(new IllegalStateException(), format));
      assertEquals(7001, renderer.pendingException.errorCode);
      assertSame(format, renderer.pendingException.format);

      mediacodec.VideoEffectsConfig effects = new mediacodec.VideoEffectsConfig() {};
      // createRenderers over an effects config returns a DefaultRendererGroup holding that config
      // and the timestamp 42.
      DefaultRendererGroup group = (DefaultRendererGroup)new ProtocolBridgeAdapter(effects, 0).createRenderers(RuntimeEnvironment.getApplication(), null, null, null, null, null, List.of(), 42L, true);
      assertSame(effects, group.effectsConfig);
      assertEquals(42L, group.initialTimestamp);
   }

   @Test
   public void extractorAndMuxerCallsReachTarget() throws Exception {
      List<Object> seen = new ArrayList<>();
      extract.TrackOutputSink output = new extract.TrackOutputSink() {};
      extract.ExtractorSink sink = new extract.ExtractorSink() {
         public extract.TrackOutputSink track(int id, int type) { seen.add(id + "/" + type); return output; }
         public void endTracks() { seen.add("stop"); }
         public void seekMap(extract.SeekIndex index) { seen.add(index); }
      };
      ProtocolBridgeAdapter extractor = new ProtocolBridgeAdapter(sink, 0);
      // Track and endTracks reach the sink unchanged; the seek map arrives wrapped in a
      // ForwardingSeekIndex around the original.
      assertSame(output, extractor.track(3, 2));
      extractor.endTracks();
      extract.SeekIndex index = new extract.SeekIndex() {};
      extractor.seekMap(index);
      assertEquals(List.of("3/2", "stop"), seen.subList(0, 2));
      assertSame(index, ((indexing.ForwardingSeekIndex)seen.get(2)).seekIndex);

      // A 16-byte sample must be counted under the track's index, and close must mark the muxer
      // closed.
      SampleSinkImpl muxer = new SampleSinkImpl();
      ProtocolBridgeAdapter sampleSink = new ProtocolBridgeAdapter(muxer, 0);
      tracks.TrackHandle track = sampleSink.addTrack(new media.CodecConfig("audio/mp4a-latm"));
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
      info.set(0, 16, 0, 0);
      sampleSink.writeSampleData(track, ByteBuffer.allocate(16), info);
      sampleSink.addEntry(new media.MetadataEntry() {});
      sampleSink.close();
      assertEquals(16, muxer.bytesWritten[track.index]);
      assertTrue(muxer.closed);
   }
}
