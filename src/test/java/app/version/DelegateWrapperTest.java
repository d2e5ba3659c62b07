/*
 * Tests DelegateWrapper, which forwards calls to whatever delegate its constructor receives. It
 * adapts those calls for push notification parameters, channel handlers, futures, loaders,
 * pipelines and image readers. Most cases wrap a delegate with w, call the wrapper and check what
 * reached the delegate. fake builds recording proxies: each call is appended to got as its name
 * plus arguments, its arguments are kept in args, and it answers from a map keyed by method name.
 */
package app.version;

import static app.version.DelegateWrapper.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.view.View;
import camera.ImageListener;
import core.*;
import dispatch.Dispatcher;
import future.RequestState;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.*;
import io.flutter.view.AccessibilityBridge;
import java.lang.reflect.Proxy;
import java.util.*;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import playback.*;
import restore.RestorationChannel;
import source.TimedSource;
import stream.FrameSet;

@RunWith(RobolectricTestRunner.class)
public class DelegateWrapperTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Resources res = ctx.getResources();
	private final List<Object> got = new ArrayList<>();
	/**
	 * Arguments of the most recent proxy call, so a test can inspect what the wrapper passed
	 * along.
	 */
	private Object[] args;

	private static DelegateWrapper w(Object delegate) {
		return new DelegateWrapper(delegate, 0);
	}

	private static DelegateWrapper params(String... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
		return new DelegateWrapper(b);
	}

	private <T> T fake(Class<T> type, Map<String, Object> answers) {
		// Methods missing from answers return null, so a fake may only receive void calls or calls
		// that have an answer.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			args = a;
			got.add(a == null ? m.getName() : m.getName() + Arrays.asList(a));
			return answers.get(m.getName());
		}));
	}

	@Test
	public void pushParams() {
		Bundle given = new Bundle();
		given.putString("gcm.notification.title", "Hi");
		DelegateWrapper p = new DelegateWrapper(given);
		given.putString("gcm.n.late", "x");
		DelegateWrapper q = params("gcm.n.on", "TRUE", "gcm.n.n", "7", "gcm.n.event_time", "12", "gcm.n.vibrate_timings", "[1,\"x\"]",
				"gcm.n.light_settings", "[\"#ff0000\",5,6]", "gcm.n.b_loc_key", "app_name", "gcm.n.b_loc_args", "[3]", "gcm.n.e", "1", "from", "s");
		// The short gcm.n. prefix also finds a key stored under gcm.notification.
		assertEquals("Hi", p.getString("gcm.n.title"));
		assertNull(p.getString("gcm.n.late")); // a copy
		// "TRUE" parses as true.
		assertTrue(q.getBoolean("gcm.n.on"));
		assertEquals(List.of(7, 12L), List.of(q.getInteger("gcm.n.n"), q.getNotificationEventTime()));
		// The string element "x" becomes 0.
		assertArrayEquals(new long[] {1, 0}, q.getVibrateTimings());
		// The color string becomes 0xffff0000 with full alpha, and the two numbers pass through.
		assertArrayEquals(new int[] {0xffff0000, 5, 6}, q.getLightSettings());
		// b_loc_key names a string resource that is looked up in the given package.
		assertEquals("Galreria", q.getLocalizedString(res, "in.galreria.app", "gcm.n.b"));
		assertTrue(isNotificationMessage((Bundle) params("gcm.notification.e", "1").delegate));
		// Only keys outside the notification prefixes, such as from, reach the analytics
		// parameters.
		assertEquals(Set.of("from"), q.paramsForAnalyticsIntent().keySet());
		assertEquals("color", stripNotificationPrefix("gcm.n.color"));
		assertThrows(NullPointerException.class, () -> new DelegateWrapper((Bundle) null));
	}

	@Test
	public void badPushValuesGiveNull() {
		DelegateWrapper p = params("gcm.n.n", "many", "gcm.n.event_time", "soon", "gcm.n.j", "[1,", "gcm.n.vibrate_timings", "[5]", "gcm.n.t_loc_key", "nope", "gcm.n.s_loc_key", "fileSizeSuffix", "gcm.n.s_loc_args", "[1]");
		assertNull(p.getInteger("gcm.n.n"));
		assertNull(p.getNotificationEventTime());
		assertNull(p.getJsonArray("gcm.n.j"));
		assertNull(p.getVibrateTimings());
		// Too few elements, an unparseable color, and the color #000000 are each rejected.
		for (String bad : List.of("[1]", "[\"no\",1,2]", "[\"#000000\",1,2]")) assertNull(params("gcm.n.light_settings", bad).getLightSettings());
		assertNull(p.getLocalizedString(res, "in.galreria.app", "gcm.n.t"));
		assertNull(p.getLocalizedString(res, "android", "gcm.n.s")); // wants two args
		// Each of the nine failures above logs one entry under this tag.
		assertEquals(9, ShadowLog.getLogsForTag("NotificationParams").size());
	}

	/**
	 * Builds a message with a type, a node id, and data.message set to the type plus "!".
	 */
	private static HashMap<String, Object> msg(String type, Integer nodeId) {
		HashMap<String, Object> map = new HashMap<>(Map.of("data", new HashMap<>(Map.of("message", type + "!"))));
		map.put("type", type);
		map.put("nodeId", nodeId);
		return map;
	}

	@Test
	public void accessibility() {
		AccessibilityBridge bridge = new AccessibilityBridge(new View(ctx) {
			@Override
			public void announceForAccessibility(CharSequence text) { got.add(text); }
		});
		platform.AccessibilityChannel channel = new platform.AccessibilityChannel();
		DelegateWrapper w = w(channel);
		BasicMessageChannel.Reply reply = got::add;
		// Sent before a handler is set: the reply gets null and nothing else happens.
		w.onMessage(msg("tap", 1), reply);
		channel.accessibilityHandler = new io.flutter.view.AccessibilityMessageHandler(bridge);
		for (String type : List.of("tooltip", "announce", "tap", "focus", "longPress", "x")) w.onMessage(msg(type, 4), reply);
		// Every message is answered with null, and only announce also reaches the view, as
		// "announce!".
		assertEquals(Arrays.asList(null, null, "announce!", null, null, null, null, null), got);
		// 1, 8 and 2 are the AccessibilityEvent click, focus and long-click types.
		assertEquals(List.of(1, 8, 2), bridge.sentEvents.stream().map(e -> e.getEventType()).toList());
		// A message with no type throws instead of being ignored.
		assertThrows(NullPointerException.class, () -> w.onMessage(msg(null, 1), reply));
	}

	@Test
	public void restoration() {
		// With true, a get waits for data instead of answering at once.
		RestorationChannel store = new RestorationChannel(true);
		DelegateWrapper w = w(store);
		MethodChannel.Result result = fake(MethodChannel.Result.class, Map.of());
		byte[] first = {1}, second = {2};
		MethodCall get = new MethodCall("get", null);
		w.onMethodCall(get, result);
		// No reply yet; the store only records that data was requested.
		assertTrue(got.isEmpty() && store.requested);
		// Setting data answers the waiting get with that data as a map.
		store.setRestorationData(first);
		w.onMethodCall(new MethodCall("put", second), result);
		w.onMethodCall(get, result);
		w.onMethodCall(new MethodCall("delete", null), result);
		// put answers null, a later get returns the put data, and an unknown method gets
		// notImplemented.
		assertEquals(List.of("success[" + RestorationChannel.toMap(first) + "]", "success[null]", "success[" + RestorationChannel.toMap(second) + "]", "notImplemented"), got);
	}

	@Test
	public void futureCallbacks() {
		RequestState state = new RequestState(), errored = new RequestState();
		RuntimeException boom = new RuntimeException();
		RequestState failing = new RequestState() {
			@Override
			public boolean set(Object value) { throw boom; }
		};
		// complete sets the value on the state.
		w(state).complete("v");
		// When set throws, the exception is recorded on the state instead.
		w(failing).complete("v");
		w(errored).handleError(boom);
		assertEquals(List.of("v", boom, boom), List.of(state.value, failing.exception, errored.exception));
		// With flag 2 and an ImageProxy, handleError closes the image.
		new DelegateWrapper(fake(ImageProxy.class, Map.of()), 2).handleError(boom);
		assertEquals(List.of("close"), got);
	}

	static final class Load implements TimedSource {
		long ts, pos;
		boolean loading;

		Load(long ts) { this.ts = ts; }
		/**
		 * Returns true once when due, then sets the timestamp to Long.MIN_VALUE. That assignment's
		 * value is never 0, so the second operand only performs the update.
		 */
		public boolean advanceTo(long t) { return ts <= t && (ts = Long.MIN_VALUE) != 0; }
		public long getMinTimestamp() { return ts; }
		public long getMinPosition() { return pos; }
		public void setPosition(long t) { pos = t; }
		public boolean isLoading() { return loading; }
	}

	@Test
	public void compositeSource() {
		Load a = new Load(10), b = new Load(15), none = new Load(Long.MIN_VALUE);
		DelegateWrapper w = w(new TimedSource[] {a, b, none});
		assertTrue(w.advanceTo(12)); // a, then b (not due)
		// Sources at Long.MIN_VALUE are skipped, so with a consumed and b not yet due, nothing
		// advances.
		assertFalse(w.advanceTo(12));
		// The smallest timestamp among the sources left, with those at Long.MIN_VALUE ignored.
		assertEquals(15, w.getMinTimestamp());
		w.setPosition(3);
		assertEquals(3, w.getMinPosition());
		none.loading = true;
		// A single loading source is enough.
		assertTrue(w.isLoading());
	}

	@Test
	public void videoSinkDispatcher() {
		Dispatcher d = new Dispatcher() {
			@Override
			public void update() { got.add("update " + ended); }
		};
		d.sink = fake(Dispatcher.VideoSink.class, Map.of());
		DelegateWrapper w = w(d);
		// Resizing before a handler is set fails with NullPointerException.
		assertThrows(NullPointerException.class, () -> w.resize(1, 2));
		d.handler = new Object();
		// Seeking to 5 leaves reset false, while seeking to 0 sets it.
		w.seekTo(5);
		assertFalse(d.reset);
		w.seekTo(0);
		assertTrue(d.reset);
		w.resize(3, 4);
		w.resume();
		w.setOutput(null);
		// setOutput(null) still hands the sink an Output object, whose target is null.
		assertNull(((Output) args[0]).target);
		w.markComplete();
		assertEquals("[seekTo[5], seekTo[0], resize[3, 4], resumeAt[0]]", got.subList(0, 4).toString());
		// markComplete sets ended before it calls update.
		assertEquals("update true", got.get(5));
	}

	static final class Part extends Stage {
		final Frame[] frames;

		Part(int n) { frames = new Frame[n]; Arrays.setAll(frames, i -> new Frame()); }
		/**
		 * Creates the frame set only once, on the first prepare.
		 */
		@Override
		public void prepare() { if (frameSet == null) frameSet = new FrameSet(frames); }
	}

	@Test
	public void pipeline() {
		Part a = new Part(2), b = new Part(3);
		Pipeline pl = new Pipeline(fake(Pipeline.Callback.class, Map.of()), a, b);
		DelegateWrapper w = w(pl);
		w.onChildPrepared();
		// The pipeline waits until both children are prepared before it builds its frame set.
		assertNull(pl.frameSet);
		w.onChildPrepared();
		assertEquals(5, pl.frameSet.length);
		// Frames are joined in child order, so index 2 is b's first frame, after a's two.
		assertSame(b.frames[0], pl.frameSet.get(2));
		w.onContinueLoadingRequested(null);
		// The callback receives the pipeline itself for both events.
		assertEquals(List.of("onPrepared[" + pl + "]", "onContinueLoadingRequested[" + pl + "]"), got);
	}

	@Test
	public void imageReaderProxy() {
		ImageProxy image = fake(ImageProxy.class, Map.of("getWidth", 4, "getHeight", 3,
				"getImageInfo", new info.InfoWrapper(new metadata.MetadataHolder("t", null, 99))));
		ImageReaderProxy reader = fake(ImageReaderProxy.class, Map.of("acquireLatestImage", image, "getBufferCount", 2));
		DelegateWrapper w = w(reader);
		// The fake answers null for acquireNextImage, and the wrapper returns null instead of
		// wrapping it.
		assertNull(w.acquireNextImage());
		ImageProxy held = w.acquireLatestImage();
		// Width and buffer count come from the fakes, while the timestamp 99 comes from the
		// metadata inside the image info.
		assertEquals(List.of(4, 99L, 2), List.of(held.getWidth(), held.getImageInfo().getTimestamp(), w.getBufferCount()));
		// The wrapper registers its own listener with the reader; when that listener fires, it
		// passes the wrapper, not the reader, to ours.
		w.addListener(got::add, Runnable::run);
		((ImageListener) args[0]).onImageAvailable(reader);
		// Closing the wrapped image closes the underlying one.
		held.close();
		w.clearOnImageAvailableListener();
		assertEquals(List.of(w, "close", "clearOnImageAvailableListener"), got.subList(got.size() - 3, got.size()));
	}

	@Test
	public void constructors() {
		DartExecutor dart = new DartExecutor();
		DelegateWrapper spell = new DelegateWrapper(dart.binaryMessenger, 9);
		new DelegateWrapper(dart.binaryMessenger, 0);
		new DelegateWrapper(dart.binaryMessenger);
		// spellcheck and navigation reply null and keyboard replies an empty map. Once spell's
		// delegate is set, spellcheck replies through it.
		for (String name : List.of("spellcheck", "navigation", "keyboard")) dart.sendFromDart("flutter/" + name, "a", got::add);
		spell.delegate = (BasicMessageChannel.MessageHandler<Object>) (m, r) -> r.reply("checked " + m);
		dart.sendFromDart("flutter/spellcheck", "b", got::add);
		assertEquals(Arrays.asList(null, null, Map.of(), "checked b"), got);
		AudioAttributes aa = (AudioAttributes) new DelegateWrapper(new AudioConfig(2, 0, 4)).delegate;
		assertEquals(List.of(2, 4, 1), List.of(aa.getContentType(), aa.getUsage(), aa.getAllowedCapturePolicy()));
		ArrayList<Object> cues = new ArrayList<>();
		DelegateWrapper list = new DelegateWrapper(cues);
		// Added after wrapping and still seen, so the wrapper reads the live list rather than a
		// copy.
		cues.add("cue");
		assertEquals(List.of("cue"), list.getCues(0));
		// The returned cue list is read-only.
		assertThrows(UnsupportedOperationException.class, () -> list.getCues(0).add("x"));
		// A single event at time 0: the next index is 0 before it and -1 from it on.
		assertEquals(List.of(0, -1, 1, 0L), List.of(list.getNextEventTimeIndex(-1), list.getNextEventTimeIndex(0), list.getEventTimeCount(), list.getEventTime(0)));
		assertThrows(IllegalArgumentException.class, () -> list.getEventTime(1));
		DelegateWrapper l = w(new inject.ContextHolder(ctx));
		// Each get builds a new object.
		assertNotSame(l.get(), l.get());
		assertEquals("[Result: <Value: v>]", new DelegateWrapper(new camera.Value() {
			public String toString() { return "v"; }
		}, 14).toString());
		Map<?, ?> map = Map.of();
		assertSame(map, w((headers.HeaderSource) () -> map).createResponse().headers);
		assertSame(headers.ConfigSource.INSTANCE, createDefaultConfig().source);
		// clearCallback sets the held controller's delegate to null.
		DelegateWrapper h = new DelegateWrapper(18);
		((holder.Holder) h.delegate).value = fake(control.Controller.class, Map.of());
		h.clearCallback();
		assertEquals("setDelegate[null]", got.get(got.size() - 1));
	}
}
