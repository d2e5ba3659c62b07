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
import B.PreviewSurfaceRequest;
import H.ImageSource;
import future.RequestState;
import b3.ContentPayload;
import com.android.billingclient.api.BillingResult;
import e3.StreamMetadata;
import e4.ZslImageControl;
import f4.ImageQueue;
import io.flutter.view.TextureRegistry;
import j0.ReceivedContent;
import l0.InputContent;
import n.ContentEditorView;
import q3.CodecCandidate;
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
    private static n_2 result(long code, String message) {
        n_2 r = new n_2();
        r.a = code;
        r.b = message;
        return r;
    }

    private static E_2 offer(String offerId, o_2 plan) {
        E_2 e = new E_2();
        e.a = "base";
        e.b = offerId;
        e.c = "token";
        e.d = Arrays.asList("tag");
        e.e = new ArrayList<>();
        e.f = plan;
        return e;
    }

    private static o_2 plan(long a, long b) {
        o_2 p = new o_2();
        p.a = a;
        p.b = b;
        return p;
    }

    @Test
    public void recordsCompareByValueWithOptionalFieldsNullSafe() {
        A_2 x = new A_2();
        x.a = result(0, "ok");
        x.b = Arrays.asList("p");
        A_2 y = new A_2();
        y.a = result(0, "ok");
        y.b = new ArrayList<>(x.b);
        assertEquals(x, y);
        assertEquals(x.hashCode(), y.hashCode());

        assertEquals(offer(null, null), offer(null, null));
        assertEquals(offer("o", plan(3, 12)), offer("o", plan(3, 12)));
        assertEquals(offer("o", plan(3, 12)).hashCode(), offer("o", plan(3, 12)).hashCode());
        assertNotEquals(offer(null, null), offer("o", null));
        assertNotEquals(offer("o", plan(3, 12)), offer("o", null));

        F_2 f = new F_2();
        f.b = "t";
        f.c = Arrays.asList();
        F_2 g = new F_2();
        g.b = "t";
        g.c = Arrays.asList();
        assertEquals(f, g);
        g.a = "orig";
        assertNotEquals(f, g);

        G_2 p = new G_2();
        p.a = "id";
        p.c = v_2.SUBS;
        G_2 q = new G_2();
        q.a = "id";
        q.c = v_2.SUBS;
        assertEquals(p, q);
        q.c = v_2.INAPP;
        assertNotEquals(p, q);

        B_2 m = new B_2();
        m.a = "id";
        m.b = v_2.INAPP;
        B_2 k = new B_2();
        k.a = "id";
        k.b = v_2.INAPP;
        assertEquals(m.hashCode(), k.hashCode());
        assertEquals(m, k);
    }

    @Test
    public void resolverQueuesAvailabilityFetchOrStoresCompleter() {
        List<Runnable> queued = new ArrayList<>();
        CameraAvailabilitySource source = new CameraAvailabilitySource(queued::add, "OPEN");
        RequestState completer = new RequestState();
        assertEquals("FetchData for CameraAvailability", new H_2(source, 15).P(completer));
        assertFalse(completer.done);
        queued.get(0).run();
        assertEquals("OPEN", completer.value);

        CompletionListener listener = new CompletionListener();
        assertEquals("RequestCompleteListener[" + listener + "]", new H_2(listener, 3).P(completer));
        assertSame(completer, listener.completer);
    }

    @Test
    public void taskCallbacksReportReplyReceiveAndClose() {
        List<Object> seen = new ArrayList<>();
        H_2 reporter = new H_2((p6.ErrorReporter) seen::add, 0);
        reporter.U(new IllegalArgumentException("bad token"));
        reporter.U(new IllegalStateException());
        new H_2((p6.ReplyCallback) v -> seen.add("reply " + v), 7).c(1);
        new H_2((I.ValueReceiver) v -> seen.add("receive " + v), 0).c(2);
        new H_2((P5.CloseableHandle) () -> seen.add("closed"), 0).e(null);
        assertEquals(Arrays.asList("bad token", "java.lang.IllegalStateException", "reply 1", "receive 2", "closed"), seen);
        l3.MappedEntry entry = new l3.MappedEntry() { };
        assertSame(entry, new H_2(null, 0).apply_2(entry));
    }

    @Test
    public void billingResponseIsDeliveredWithEmptyString() {
        List<Object> delivered = new ArrayList<>();
        new H_2((I6.ResultSink) delivered::add, 0).a(new BillingResult(3, "Billing unavailable"));
        k_2 response = (k_2) delivered.get(0);
        assertEquals(result(3, "Billing unavailable"), response.a);
        assertEquals("", response.b);
    }

    @Test
    public void codecRankAndSampleIndex() {
        media.TrackFormat format = new media.TrackFormat(new media.CodecConfigBuilder());
        H_2 ranker = new H_2(format, 0);
        assertEquals(1, ranker.b((CodecCandidate) f -> f == format));
        assertEquals(0, ranker.b((CodecCandidate) f -> false));
        assertEquals(-1, ranker.b((CodecCandidate) f -> {
            throw new CodecException("query failed", null);
        }));

        H_2 mapper = new H_2(new StreamMetadata(44100, 100000), 0);
        assertEquals(22050, mapper.d(500000));
        assertEquals(99999, mapper.d(10000000));
        assertEquals(0, mapper.d(-1000));
    }

    @Test
    public void latestImageIsQueuedAndFailedAcquireSkipped() {
        ImageQueue queue = new ImageQueue(3);
        H_2 listener = new H_2(new ZslImageControl(queue), 0);
        B.CapturedImage image = new B.CapturedImage() { };
        listener.f(() -> image);
        listener.f(() -> null);
        listener.f((ImageSource) () -> {
            throw new IllegalStateException("closed");
        });
        assertEquals(Arrays.asList(image), new ArrayList<>(queue.images));
    }

    @Test
    public void surfaceProducerSizedToRequestProvidesItsSurface() {
        Surface surface = new Surface(new SurfaceTexture(0));
        int[] size = new int[2];
        TextureRegistry.SurfaceProducer.Callback[] callback = new TextureRegistry.SurfaceProducer.Callback[1];
        TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer() {
            public void setCallback(Callback c) { callback[0] = c; }
            public void setSize(int w, int h) { size[0] = w; size[1] = h; }
            public Surface getSurface() { return surface; }
        };
        PreviewSurfaceRequest request = new PreviewSurfaceRequest(new Size(640, 480));
        new H_2(new p6.PreviewOwner() { }, producer).g(request);

        assertArrayEquals(new int[] {640, 480}, size);
        assertSame(surface, request.surface);
        assertNotNull(request.resultExecutor);
        callback[0].onSurfaceCleanup();
        assertTrue(request.invalidated);
        request.resultListener.accept(null);
        assertFalse(surface.isValid());
    }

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
        assertTrue(new H_2(editor, 0).h(new ContentPayload(content), 1, callerExtras));

        assertEquals(1, content.permissionRequests);
        ReceivedContent got = editor.received.get(0);
        assertEquals(Uri.parse("content://images/1"), got.clip.getItemAt(0).getUri());
        assertEquals(2, got.source);
        assertEquals(Uri.parse("https://example.com/1.gif"), got.linkUri);
        assertEquals("v", got.extras.getString("k"));
        assertSame(content.platformInfo, got.extras.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(callerExtras.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test
    public void commitContentRefusalsAndOldApis() {
        Content content = new Content();
        content.failPermission = true;
        ContentEditorView editor = new ContentEditorView("image/*");
        assertFalse(new H_2(editor, 0).h(new ContentPayload(content), 1, null));
        assertTrue(editor.received.isEmpty());

        // Without flag 1 no permission is asked and the caller's extras pass as they are.
        assertTrue(new H_2(editor, 0).h(new ContentPayload(content), 0, null));
        assertNull(editor.received.get(0).extras);
        assertFalse(new H_2(new ContentEditorView("text/plain"), 0).h(new ContentPayload(content), 0, null));

        // Below API 25 flag 1 asks nothing, and below 31 the legacy builder carries the content.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        assertTrue(new H_2(editor, 0).h(new ContentPayload(content), 1, null));
        assertEquals(1, content.permissionRequests);
        assertEquals(2, editor.received.get(1).source);
        assertEquals(Uri.parse("https://example.com/1.gif"), editor.received.get(1).linkUri);
    }
}
