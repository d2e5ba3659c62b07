/*
 * Exercises CallbackAdapter, one adapter whose behavior follows the object handed to its
 * constructor, across billing, camera, media and keyboard callbacks. It also checks that the
 * Platform billing records compare by value. The builder helpers fill record fields from their
 * parameters, so equal inputs must give equal records with the same hash. Fakes and lambdas stand
 * in for each wrapped target and record what the adapter passes on, and the tests assert on those
 * recordings and on return values.
 */
package io.flutter.plugins.inapppurchase;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Size;
import android.view.Surface;

import B.CameraAvailabilitySource;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ImageReaderProxy;
import future.RequestState;
import b3.ContentPayload;
import com.android.billingclient.api.BillingResult;
import androidx.media3.extractor.FlacStreamMetadata;
import e4.ZslImageControl;
import f4.ImageQueue;
import io.flutter.view.TextureRegistry;
import j0.ReceivedContent;
import l0.InputContent;
import n.ContentEditorView;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import codec.CodecException;
import u.CompletionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {
    /**
     * Used for both actual and expected values, so comparisons rely on the result record's value
     * equality.
     */
    private static PlatformBillingResult result(long code, String message) {
        PlatformBillingResult r = new PlatformBillingResult();
        r.a = code;
        r.b = message;
        return r;
    }

    /**
     * Offers vary only in offer id and plan, the fields the null-safety checks exercise; the list
     * field gets a fresh empty list each time.
     */
    private static PlatformSubscriptionOfferDetails offer(String offerId, PlatformInstallmentPlanDetails plan) {
        PlatformSubscriptionOfferDetails e = new PlatformSubscriptionOfferDetails();
        e.a = "base";
        e.b = offerId;
        e.c = "token";
        e.d = Arrays.asList("tag");
        e.e = new ArrayList<>();
        e.f = plan;
        return e;
    }

    private static PlatformInstallmentPlanDetails plan(long a, long b) {
        PlatformInstallmentPlanDetails p = new PlatformInstallmentPlanDetails();
        p.a = a;
        p.b = b;
        return p;
    }

    @Test
    public void recordsCompareByValueWithOptionalFieldsNullSafe() {
        PlatformPurchasesResponse x = new PlatformPurchasesResponse();
        x.a = result(0, "ok");
        x.b = Arrays.asList("p");
        PlatformPurchasesResponse y = new PlatformPurchasesResponse();
        y.a = result(0, "ok");
        // A distinct but equal list shows that list fields compare by content.
        y.b = new ArrayList<>(x.b);
        assertEquals(x, y);
        assertEquals(x.hashCode(), y.hashCode());

        // Offers with a null id and a null plan on both sides are equal, so equals tolerates null
        // optional fields.
        assertEquals(offer(null, null), offer(null, null));
        assertEquals(offer("o", plan(3, 12)), offer("o", plan(3, 12)));
        assertEquals(offer("o", plan(3, 12)).hashCode(), offer("o", plan(3, 12)).hashCode());
        // A null field against a set one must not compare equal, whether it is the id or the plan.
        assertNotEquals(offer(null, null), offer("o", null));
        assertNotEquals(offer("o", plan(3, 12)), offer("o", null));

        PlatformUserChoiceDetails f = new PlatformUserChoiceDetails();
        f.b = "t";
        f.c = Arrays.asList();
        PlatformUserChoiceDetails g = new PlatformUserChoiceDetails();
        g.b = "t";
        g.c = Arrays.asList();
        assertEquals(f, g);
        // Filling a field left null on f makes the two differ, so unset fields still take part in
        // equality.
        g.a = "orig";
        assertNotEquals(f, g);

        PlatformUserChoiceProduct p = new PlatformUserChoiceProduct();
        p.a = "id";
        p.c = PlatformProductType.SUBS;
        PlatformUserChoiceProduct q = new PlatformUserChoiceProduct();
        q.a = "id";
        q.c = PlatformProductType.SUBS;
        assertEquals(p, q);
        q.c = PlatformProductType.INAPP;
        assertNotEquals(p, q);

        PlatformQueryProduct m = new PlatformQueryProduct();
        m.a = "id";
        m.b = PlatformProductType.INAPP;
        PlatformQueryProduct k = new PlatformQueryProduct();
        k.a = "id";
        k.b = PlatformProductType.INAPP;
        assertEquals(m.hashCode(), k.hashCode());
        assertEquals(m, k);
    }

    @Test
    public void resolverQueuesAvailabilityFetchOrStoresCompleter() {
        List<Runnable> queued = new ArrayList<>();
        // The source hands its fetch to queued::add rather than running it, so the test controls
        // when it runs.
        CameraAvailabilitySource source = new CameraAvailabilitySource(queued::add, "OPEN");
        RequestState completer = new RequestState();
        // attachCompleter returns a description and leaves the completer pending; running the
        // queued task completes it with the source's value, OPEN.
        assertEquals("FetchData for CameraAvailability", new CallbackAdapter(source, 15).attachCompleter(completer));
        assertFalse(completer.done);
        queued.get(0).run();
        assertEquals("OPEN", completer.value);

        CompletionListener listener = new CompletionListener();
        // For a CompletionListener the completer is stored on the listener, and the description
        // embeds the listener's toString.
        assertEquals("RequestCompleteListener[" + listener + "]", new CallbackAdapter(listener, 3).attachCompleter(completer));
        assertSame(completer, listener.completer);
    }

    @Test
    public void taskCallbacksReportReplyReceiveAndClose() {
        List<Object> seen = new ArrayList<>();
        CallbackAdapter reporter = new CallbackAdapter((p6.ErrorReporter) seen::add, 0);
        // A failure with a message reports the message; one without reports the exception's
        // toString, which is just its class name.
        reporter.onFailure(new IllegalArgumentException("bad token"));
        reporter.onFailure(new IllegalStateException());
        // onSuccess forwards the value to whichever callback is wrapped, and onComplete on a
        // closeable handle closes it, all in call order.
        new CallbackAdapter((p6.ReplyCallback) v -> seen.add("reply " + v), 7).onSuccess(1);
        new CallbackAdapter((I.ValueReceiver) v -> seen.add("receive " + v), 0).onSuccess(2);
        new CallbackAdapter((P5.CloseableHandle) () -> seen.add("closed"), 0).onComplete(null);
        assertEquals(Arrays.asList("bad token", "java.lang.IllegalStateException", "reply 1", "receive 2", "closed"), seen);
        l3.MappedEntry entry = new l3.MappedEntry() { };
        // With a null target, apply returns the same entry object it was given.
        assertSame(entry, new CallbackAdapter(null, 0).apply(entry));
    }

    @Test
    public void billingResponseIsDeliveredWithEmptyString() {
        List<Object> delivered = new ArrayList<>();
        // Code 3 and its debug message are delivered as a string response whose string is empty.
        new CallbackAdapter((I6.ResultSink) delivered::add, 0).onBillingResult(new BillingResult(3, "Billing unavailable"));
        PlatformStringResponse response = (PlatformStringResponse) delivered.get(0);
        assertEquals(result(3, "Billing unavailable"), response.a);
        assertEquals("", response.b);
    }

    @Test
    public void codecRankAndSampleIndex() {
        media.TrackFormat format = new media.TrackFormat(new media.CodecConfigBuilder());
        CallbackAdapter ranker = new CallbackAdapter(format, 0);
        // The score is 1 when the codec supports the format, 0 when it does not, and -1 when the
        // query throws CodecException.
        assertEquals(1, ranker.getScore((MediaCodecInfo) f -> f == format));
        assertEquals(0, ranker.getScore((MediaCodecInfo) f -> false));
        assertEquals(-1, ranker.getScore((MediaCodecInfo) f -> {
            throw new CodecException("query failed", null);
        }));

        CallbackAdapter mapper = new CallbackAdapter(new FlacStreamMetadata(44100, 100000), 0);
        // For 44100 Hz and 100000 samples, 500000 us is 0.5 s, so 44100 × 0.5 = 22050; 10 s would
        // give 441000, which clamps to the last index, 99999; a negative time clamps to 0.
        assertEquals(22050, mapper.timeUsToTargetTime(500000));
        assertEquals(99999, mapper.timeUsToTargetTime(10000000));
        assertEquals(0, mapper.timeUsToTargetTime(-1000));
    }

    @Test
    public void latestImageIsQueuedAndFailedAcquireSkipped() {
        ImageQueue queue = new ImageQueue(3);
        CallbackAdapter listener = new CallbackAdapter(new ZslImageControl(queue), 0);
        androidx.camera.core.ImageProxy image = new androidx.camera.core.ImageProxy() { };
        // Only an acquired image is queued: a null acquire and one that throws
        // IllegalStateException add nothing, and the throw does not escape onImageAvailable.
        listener.onImageAvailable(() -> image);
        listener.onImageAvailable(() -> null);
        listener.onImageAvailable((ImageReaderProxy) () -> {
            throw new IllegalStateException("closed");
        });
        assertEquals(Arrays.asList(image), new ArrayList<>(queue.images));
    }

    @Test
    public void surfaceProducerSizedToRequestProvidesItsSurface() {
        Surface surface = new Surface(new SurfaceTexture(0));
        int[] size = new int[2];
        TextureRegistry.SurfaceProducer.Callback[] callback = new TextureRegistry.SurfaceProducer.Callback[1];
        // The fake producer records the size and callback it is given and always returns the same
        // surface.
        TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer() {
            public void setCallback(Callback c) { callback[0] = c; }
            public void setSize(int w, int h) { size[0] = w; size[1] = h; }
            public Surface getSurface() { return surface; }
        };
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480));
        // The request asks for 640x480; the adapter sizes the producer to match, provides the
        // producer's surface and sets a result executor.
        new CallbackAdapter(new p6.PreviewOwner() { }, producer).onSurfaceRequested(request);

        assertArrayEquals(new int[] {640, 480}, size);
        assertSame(surface, request.surface);
        assertNotNull(request.resultExecutor);
        // Cleanup signalled by the producer invalidates the request.
        callback[0].onSurfaceCleanup();
        assertTrue(request.invalidated);
        // When the request reports its result, the surface is released and is no longer valid.
        request.resultListener.accept(null);
        assertFalse(surface.isValid());
    }

    /**
     * Fake content whose permission request counts each call and can be made to throw
     * SecurityException.
     */
    private static final class Content implements InputContent {
        boolean failPermission;
        int permissionRequests;
        final Bundle platformInfo = new Bundle();

        public Uri getContentUri() { return Uri.parse("content://images/1"); }
        public ClipDescription getDescription() { return new ClipDescription("gif", new String[] {"image/gif"}); }
        public Uri getLinkUri() { return Uri.parse("https://example.com/1.gif"); }
        public Object unwrap() { return platformInfo; }
        public void requestPermission() {
            permissionRequests++;
            if (failPermission) {
                throw new SecurityException("denied");
            }
        }
    }

    @Test
    public void commitContentGrantsPermissionBuildsAndDelivers() {
        Content content = new Content();
        ContentEditorView editor = new ContentEditorView("image/*");
        Bundle callerExtras = new Bundle();
        callerExtras.putString("k", "v");
        // Flag 1 asks the content for permission once before delivery, and the commit reports
        // true.
        assertTrue(new CallbackAdapter(editor, 0).onCommitContent(new ContentPayload(content), 1, callerExtras));

        assertEquals(1, content.permissionRequests);
        ReceivedContent got = editor.received.get(0);
        assertEquals(Uri.parse("content://images/1"), got.clip.getItemAt(0).getUri());
        assertEquals(2, got.source);
        assertEquals(Uri.parse("https://example.com/1.gif"), got.linkUri);
        assertEquals("v", got.extras.getString("k"));
        // The caller's extras are copied into new extras with the platform info added, and the
        // caller's bundle is left unchanged.
        assertSame(content.platformInfo, got.extras.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(callerExtras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test
    public void commitContentRefusalsAndOldApis() {
        Content content = new Content();
        content.failPermission = true;
        ContentEditorView editor = new ContentEditorView("image/*");
        // If the permission request throws SecurityException, the commit reports false and nothing
        // is delivered.
        assertFalse(new CallbackAdapter(editor, 0).onCommitContent(new ContentPayload(content), 1, null));
        assertTrue(editor.received.isEmpty());

        // Without flag 1 no permission is asked and the caller's extras pass as they are.
        assertTrue(new CallbackAdapter(editor, 0).onCommitContent(new ContentPayload(content), 0, null));
        assertNull(editor.received.get(0).extras);
        // The only change from an accepted commit is the editor's text/plain type, which does not
        // match the gif, so the commit reports false.
        assertFalse(new CallbackAdapter(new ContentEditorView("text/plain"), 0).onCommitContent(new ContentPayload(content), 0, null));

        // Below API 25 flag 1 asks nothing, and below 31 the legacy builder carries the content.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        assertTrue(new CallbackAdapter(editor, 0).onCommitContent(new ContentPayload(content), 1, null));
        // The count is still 1 from the refused commit at the start, so the API 24 commit made no
        // request.
        assertEquals(1, content.permissionRequests);
        // The legacy path still delivers source 2 and the link URI.
        assertEquals(2, editor.received.get(1).source);
        assertEquals(Uri.parse("https://example.com/1.gif"), editor.received.get(1).linkUri);
    }
}
