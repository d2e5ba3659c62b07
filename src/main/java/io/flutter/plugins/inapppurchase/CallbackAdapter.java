/*
 * One adapter object serves many unrelated callback interfaces. target holds the object that each
 * callback casts to the type it needs. kind, passed to the constructor, picks a branch
 * where one method serves several targets. A caller must pair the kind and target with the
 * callback it registers, because a mismatch only shows up as a ClassCastException when the
 * callback fires. The callbacks cover future completion, task failure and completion, billing
 * results, codec ranking, time-to-sample mapping, image acquisition, preview surface provision and
 * content inserted from an input method.
 */
package io.flutter.plugins.inapppurchase;

import B.CameraAvailabilitySource;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;

import app.model.BillingTranslator;
import androidx.camera.core.Logger;

import androidx.camera.core.impl.ImageReaderProxy;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import f1.IndexedRunnable;

import io.flutter.view.TextureRegistry;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CallbackAdapter 
implements com.google.common.base.Function, Preview.SurfaceProvider, com.google.android.gms.tasks.OnFailureListener, com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.OnCompleteListener, androidx.media3.exoplayer.mediacodec.MediaCodecUtil.ScoreProvider, androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, ImageReaderProxy.OnImageAvailableListener {
    /**
     * Only attachCompleter and onSuccess read this value: 15 selects the camera branch in
     * attachCompleter and 7 the reply branch in onSuccess.
     * All other methods ignore it.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(future.RequestState completer) {
        // With kind 15, an IndexedRunnable carrying the source, the completer and code 25 is
        // queued on the source's executor, to finish the future later. With any other kind, the
        // completer is stored on the CompletionListener. Either way a string naming the target is
        // returned.
        switch (kind) {
            case 15:
                CameraAvailabilitySource source = (CameraAvailabilitySource) target;
                Executor executor = (Executor) source.executor;
                IndexedRunnable task = new IndexedRunnable(source, completer, 25);
                executor.execute(task);
                return "FetchData for CameraAvailability";
        }

        u.CompletionListener listener = (u.CompletionListener) target;
        listener.completer = completer;
        return "RequestCompleteListener[" + listener + "]";
    }

    @Override
    public void onFailure(Exception e) {
        // Prefers the localized message and falls back to toString, so report never receives null.
        String message = e.getLocalizedMessage();
        if (message == null) {
            message = e.toString();
        }
        ((p6.ErrorReporter) target).report(message);
    }

    /**
     * Maps the outcome to an PlatformBillingResult response and wraps it in a PlatformStringResponse with an empty string, not null, as
     * its second field before delivering it.
     */
    public void onBillingResult(com.android.billingclient.api.BillingResult billingOutcome) {
        PlatformBillingResult response = BillingTranslator.toBillingResult(billingOutcome);
        PlatformStringResponse result = new PlatformStringResponse();
        result.a = response;
        result.b = "";
        ((I6.ResultSink) target).deliver(result);
    }

    @Override
    public Object apply(Object o) {
        // Passes the input through unchanged. Only the cast is checked, so input that is not a
        // MappedEntry throws ClassCastException.
        l3.MappedEntry entry = (l3.MappedEntry) o;
        return entry;
    }

    @Override
    public int getScore(Object codec) {
        // Ranks a codec 1 if it supports the TrackFormat held in target and 0 if it does not. A codec
        // whose query throws ranks -1, below unsupported ones.
        try {
            return ((androidx.media3.exoplayer.mediacodec.MediaCodecInfo) codec).isFormatSupported((media.TrackFormat) target) ? 1 : 0;
        }
        catch (codec.CodecException e) {
            return -1;
        }
    }

    @Override
    public void onSuccess(Object value) {
        // Kind 7 answers through ReplyCallback, and every other kind hands the value to
        // ValueReceiver.
        switch (kind) {
            case 7:
                ((p6.ReplyCallback) target).reply(value);
                return;
            default:
                ((I.ValueReceiver) target).receive(value);
                return;
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        androidx.media3.extractor.FlacStreamMetadata metadata = (androidx.media3.extractor.FlacStreamMetadata) target;
        // Multiplies before dividing so integer math keeps sub-second precision. For example,
        // timeUs 500000 at sampleRate 44100 gives 22050000000 / 1000000 = 22050, which is then
        // clamped to the range 0 to totalSamples - 1.
        return androidx.media3.common.util.Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task it) {
        ((P5.CloseableHandle) target).close();
    }

    @Override
    public void onImageAvailable(ImageReaderProxy imageReader) {
        e4.ZslImageControl control = (e4.ZslImageControl) target;
        try {
            // No image may be ready, so only a non-null image is queued. An IllegalStateException
            // is logged and that frame is skipped, so the listener keeps running.
            ImageProxy imageProxy = imageReader.acquireLatestImage();
            if (imageProxy != null) {
                ((f4.ImageQueue) control.imageBuffer).enqueue(imageProxy);
            }

        }
        catch (IllegalStateException e) {
            Logger.w("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }

    @Override
    public void onSurfaceRequested(androidx.camera.core.SurfaceRequest surfaceRequest) {
        // Registers the lifecycle callback before sizing the producer to the requested resolution
        // and taking its surface. Each request gets its own single-thread executor, through which
        // the SurfaceReleaseAction with code 3 is given to the request; it shuts down once that
        // action has run.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surfaceRequest, "request");
        b1.SurfaceLifecycleCallback callback = new b1.SurfaceLifecycleCallback(surfaceRequest);
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) target;
        producer.setCallback(callback);
        Size size = surfaceRequest.resolution;
        producer.setSize(size.getWidth(), size.getHeight());
        Surface surface = producer.getSurface();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(surface, "getSurface(...)");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        G.SurfaceReleaseAction action = new G.SurfaceReleaseAction(surface, 3);
        surfaceRequest.provideSurface(surface, executor, result -> {
            action.accept(result);
            executor.shutdown();
        });
    }

    public boolean onCommitContent(b3.ContentPayload payload, int flags, Bundle metadata) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Bit 1 asks for a read-permission grant on the content before it is passed on.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            // If the permission request throws, the content is refused with false before anything
            // is built.
            try {
                ((l0.InputContent) payload.content).requestPermission();
            }
            catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            Parcelable contentInfo = (Parcelable) ((l0.InputContent) payload.content).unwrap();
            // Copies the caller's bundle, or creates a new one, so the caller's bundle is not
            // modified when the unwrapped content info is added under the extra key.
            metadata = metadata == null ? new Bundle() : new Bundle(metadata);
            metadata.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        l0.InputContent inputContent = (l0.InputContent) payload.content;
        ClipData clip = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
        j0.ContentBuilder builder;
        // API 31 and later use the b3.ContentPayload builder, and older versions fill a
        // LegacyContentBuilder. Both get the clip and the same source value 2.
        if (sdkInt >= 31) {
            builder = new b3.ContentPayload(clip, 2);
        }
        else {
            j0.LegacyContentBuilder legacyBuilder = new j0.LegacyContentBuilder();
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
            builder = legacyBuilder;
        }

        builder.setLinkUri(inputContent.getLinkUri());
        builder.setExtras(metadata);
        j0.ReceivedContent received = builder.build();
        // A null result from performReceiveContent is reported as handled (true), and any other
        // result as false.
        if (j0.ContentDispatch.performReceiveContent((n.ContentEditorView) this.target, received) == null) {
            return true;
        }

        return false;
    }

    /**
     * Fixes kind 6 with the surface producer as the target, which is the shape onSurfaceRequested casts it to.
     */
    public CallbackAdapter(p6.PreviewOwner owner, TextureRegistry.SurfaceProducer producer) {
        this.kind = 6;
        this.target = producer;
    }
}
