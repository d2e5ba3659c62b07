/*
 * Robolectric tests that drive DispatchTask, built from a target object and an int id, against
 * many kinds of target. Most tests go through the run helper: they build the target, run the task
 * once or twice, then check the log list or the target's own fields. Two tests use other
 * constructors. Targets that post work need idle() to drain the main looper before anything is
 * checked. JUnit makes a new instance for each test method, so log starts empty in every test.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.*;
import android.net.*;
import android.os.*;
import androidx.lifecycle.*;
import app.activity.*;
import app.analytics.Session;
import app.cameracompat.CameraCallbackWrapper;
import app.collect.Sequence;
import app.common.*;
import app.connectivity.*;
import app.core.*;
import app.emoji.LoaderCallback;
import app.events.Entry;
import app.fontload.FontMetadataLoader;
import app.fonts.FontInfo;
import app.handler.HandlerWrapper;
import app.listeners.Registry;
import app.media.PeriodId;
import app.meter.Owner;
import app.pending.QueuedTask;
import app.player.*;
import app.queue.TaskQueue;
import app.sync.Countdown;
import app.video.VideoSurfaceOwner;
import app.watchdog.CallbackHolder;
import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.firebase.messaging.FirebaseMessaging;
import io.flutter.plugin.common.*;
import io.flutter.plugin.platform.PlatformViewsController;
import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
	private final List<Object> log = new ArrayList<>();
	private final android.app.Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds and runs the task at once on the test thread, so exceptions reach the test directly
	 * and assertThrows can catch them.
	 */
	private static void run(Object payload, int id) {
		new DispatchTask(payload, id).run();
	}

	/**
	 * Result that logs success values and a notImplemented marker; errors are dropped, so a test
	 * can see them only as missing log entries.
	 */
	private MethodChannel.Result result() {
		return new MethodChannel.Result() {
			public void success(Object r) { log.add(r); }
			public void error(String c, String m, Object d) {}
			public void notImplemented() { log.add("notImplemented"); }
		};
	}

	/**
	 * Runs the tasks queued on the main looper; needed wherever the target posts work instead of
	 * acting directly.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void watchdogReportsTimeoutOnce() {
		// The handler logs a copy of each message, because the looper recycles the original after
		// handling it.
		var watchdog = new MuxerWatchdog(new CallbackHolder(new ExportSession(new ExportController(Thread.currentThread(),
				new HandlerWrapper(new Handler(Looper.getMainLooper(), m -> log.add(Message.obtain(m))))))), 5000);
		// Running twice must still yield one message, because the timeout is reported only once.
		run(watchdog, 0);
		run(watchdog, 0);
		idle();
		assertEquals(1, log.size());
		var m = (Message)log.get(0);
		var error = (ErrorWrapper)m.obj;
		// Expects what 4, arg1 2 and error code 7002, with the 5000 ms limit quoted in the cause's
		// message.
		assertTrue(m.what == 4 && m.arg1 == 2 && error.errorCode == 7002);
		assertTrue(error.getCause().getMessage().contains("last 5000 milliseconds"));
	}

	@Test
	public void targetsAreCalled() {
		// Ids 1, 6, 10, 13, 14, 17 and 99 each call into a different target type; the log order
		// matches the run order, and the no-op target adds nothing.
		run((Stopper)() -> log.add("stop"), 1);
		run((Releaser)() -> log.add("release"), 6);
		run(new app.misc.NoOpTarget() {}, 10);
		run(result(), 13);
		run((EventChannel.EventSink)() -> log.add("end"), 14);
		run((app.engine.Scheduler)() -> log.add("update"), 17);
		run(new CameraCallbackWrapper(new CameraManager.AvailabilityCallback() {
			public void onCameraAccessPrioritiesChanged() { log.add("priorities"); }
		}), 99);
		assertEquals(List.of("stop", "release", "notImplemented", "end", "update", "priorities"), log);
		// Id 10 casts its payload, so a String payload must throw ClassCastException.
		assertThrows(ClassCastException.class, () -> run("text", 10));

		var state = new app.state.ActiveState();
		var counter = new app.counter.Counter();
		var capturer = new FrameCapturer();
		var platform = new PlatformViewsController();
		// lastFlag starts true so that the run with id 18 can be seen to clear it.
		platform.lastFlag = true;
		run(state, 23);
		run(counter, 20);
		run(capturer, 12);
		run(platform, 18);
		// Ids 23, 20, 12 and 18 reset their targets: active cleared, pending set to -1, capturer
		// detached and flag cleared.
		assertTrue(!state.active && counter.pending == -1 && !capturer.attached && !platform.lastFlag);
	}

	@Test
	public void loopingPlayerMovesToNextItem() {
		Track a = new Track("a"), b = new Track("b");
		var errors = new ArrayList<ErrorWrapper>();
		// The factory's players log start and release with the track's uri, so the log shows the
		// order of the handover.
		var owner = new LoopingPlayer(new Sequence(a, b), (t, l, o, c) -> new ItemPlayer() {
			public void start() { log.add("start " + t.uri); }
			public void release() { log.add("release " + t.uri); }
		}, null, errors::add);
		// Set up as if the second track, at index 1, is playing with a duration of 300.
		owner.player = owner.playerFactory.create(b, null, owner, null);
		owner.currentIndex = 1;
		owner.currentDuration = 300;
		var task = new NextItemTask(owner);
		run(task, 2);
		// From the last index the task wraps to 0, counts one loop, records 300 as elapsed and
		// lists the second track as finished.
		assertTrue(task.elapsed == 300 && owner.currentIndex == 0 && owner.loopCount == 1);
		assertEquals(List.of(b), owner.finished);
		assertEquals(List.of("release b", "start a"), log);

		// A factory that throws must be reported through the error callback with code 1000, not
		// propagated.
		var failing = new LoopingPlayer(new Sequence(a, b), (t, l, o, c) -> { throw new IllegalStateException(); }, null, errors::add);
		failing.player = owner.player;
		run(new NextItemTask(failing), 2);
		assertEquals(1000, errors.get(0).errorCode);
	}

	@Test
	public void countdownCompletesAtZeroAndFailsBelow() {
		Countdown one = new Countdown(1), zero = new Countdown(0);
		// A count of 1 reaches zero and finishes; a count of 0 does not finish and stores an
		// IllegalStateException as its failure.
		run(one, 3);
		run(zero, 3);
		assertTrue(one.finished && one.failure == null && !zero.finished);
		assertTrue(zero.failure instanceof IllegalStateException);
	}

	@Test
	public void periodEventNamesNewestPeriodOrNone() {
		var session = new Session(new Registry((l, r) -> {}));
		PeriodId newest = new PeriodId("2");
		var owner = new Owner(session);
		// With no queued periods, the event stored under 1006 has a null period.
		new DispatchTask(owner, 0, 0L, 0L).run();
		assertNull(session.eventTimes.get(1006).period);
		// Once two periods are queued, the last one in the sequence is the one named.
		session.queue.periods = new Sequence(new PeriodId("1"), newest);
		new DispatchTask(owner, 0, 0L, 0L).run();
		assertSame(newest, session.eventTimes.get(1006).period);
	}

	@Test
	public void activityIsRecreatedUnlessFinishing() {
		var controller = Robolectric.buildActivity(Activity.class).setup();
		Activity old = controller.get();
		// Id 5 recreates the activity, which shows after idling as a new instance held by the
		// controller.
		run(old, 5);
		idle();
		assertNotSame(old, controller.get());
		Activity finishing = controller.get();
		// A finishing activity must be left alone, so the controller keeps the same instance.
		finishing.finish();
		run(finishing, 5);
		idle();
		assertSame(finishing, controller.get());
	}

	@Test
	public void queueRunsUntilEmptyOrCurrent() {
		var queue = new TaskQueue();
		var blocker = new QueuedTask(() -> log.add("x"));
		queue.pending.add(new QueuedTask(() -> log.add("a")));
		// The second task makes blocker current, so the loop stops before blocker runs and leaves
		// it pending.
		queue.pending.add(new QueuedTask(() -> { log.add("b"); queue.current = blocker; }));
		queue.pending.add(blocker);
		run(queue, 7);
		assertEquals(List.of("a", "b"), log);
		assertEquals(List.of(blocker), queue.pending);
	}

	@Test
	public void releaseReportsAndFlushesListeners() {
		// The report lambda logs whether the result contains 1028; the entry logs the kind it is
		// released with.
		var registry = new Registry((listener, result) -> log.add(result.contains(1028)));
		var entry = new Entry(kind -> log.add(kind));
		registry.entries.add(entry);
		run(new Session(registry), 8);
		// Expects the entry released with kind 17 before the report, then every entry removed and
		// the registry marked released.
		assertEquals(List.of(17, true), log);
		assertTrue(entry.released && registry.entries.isEmpty() && registry.released);
	}

	@Test
	public void processOwnerSendsPauseThenStopByCounters() {
		var owner = new ProcessLifecycleOwner();
		// Both flags are cleared so each run starts with nothing sent. With startedCounter 1 the
		// state drops only to STARTED; with startedCounter 0 it goes on to CREATED and stop is
		// sent.
		owner.pauseSent = owner.stopSent = false;
		owner.startedCounter = 1;
		run(owner, 9);
		assertEquals(Lifecycle.State.STARTED, owner.registry.state);
		assertFalse(owner.stopSent);
		owner.startedCounter = 0;
		owner.resumedCounter = 1;
		run(owner, 9);
		assertEquals(Lifecycle.State.CREATED, owner.registry.state);
		assertTrue(owner.stopSent);
	}

	@Test
	public void surfaceIsDetachedAndReleasedOnce() {
		var owner = new VideoSurfaceOwner(new SurfaceTexture(0));
		var surface = owner.surface;
		owner.surfaceListeners.add(new SurfaceListener(s -> log.add(s)));
		// Run twice: the listener hears a single null surface, the surface ends invalid and
		// surfaceTexture is null.
		run(owner, 11);
		run(owner, 11);
		assertEquals(Arrays.asList((Object)null), log);
		assertFalse(surface.isValid());
		assertNull(owner.surfaceTexture);
	}

	@Test
	public void pendingRunnableAndHostCallbacksRun() {
		var runner = new PendingRunner();
		// A throwing runnable leaves pending set, so pending is cleared only after its runnable
		// completes.
		runner.pending = () -> { throw new IllegalStateException(); };
		assertThrows(IllegalStateException.class, () -> run(runner, 15));
		assertNotNull(runner.pending);
		runner.pending = () -> log.add("pending");
		run(runner, 15);
		assertNull(runner.pending);
		var host = new HostCallbacks();
		host.pending.add(() -> log.add("host"));
		// Id 16 runs the host's queued callbacks and empties its pending list.
		run(host, 16);
		assertEquals(List.of("pending", "host"), log);
		assertTrue(host.pending.isEmpty());
	}

	@Test
	public void messagingRefreshesOnlyWhenEnabled() {
		FirebaseMessaging on = new FirebaseMessaging(), off = new FirebaseMessaging();
		// Each handle goes into a Subscription inside a map entry; only the handle built with true
		// may start a sync.
		for(MessagingHandle h : List.of(new MessagingHandle(on, true), new MessagingHandle(off, false)))
			new DispatchTask(new AbstractMap.SimpleEntry<>(new Subscription(h), 0), null).run();
		assertTrue(on.syncStarted);
		assertFalse(off.syncStarted);
	}

	@Test
	public void activeNetworkTypesAreAnswered() {
		var manager = app.getSystemService(ConnectivityManager.class);
		var caps = ShadowNetworkCapabilities.newInstance();
		// The shadow marks the active network as internet over Wi-Fi, so the query answers a
		// one-element list holding wifi.
		shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
		shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
		run(new NetworkQuery(new Connectivity(manager), result()), 21);
		assertEquals(List.of(List.of("wifi")), log);
	}

	@Test
	public void streamIsDrainedAndClosed() {
		// close is overridden to log, so the test can see the stream both drained to zero
		// available bytes and closed.
		var in = new ByteArrayInputStream(new byte[10]) {
			public void close() { log.add("closed"); }
		};
		run(in, 22);
		assertEquals(0, in.available());
		assertEquals(List.of("closed"), log);
	}

	@Test
	public void cameraIsClosed() throws Exception {
		var manager = app.getSystemService(CameraManager.class);
		// A camera "0" is registered with the shadow; once it opens, id 24 runs on the device, and
		// the close it causes is logged after idling.
		shadowOf(manager).addCamera("0", new CameraCharacteristics(new android.hardware.camera2.impl.CameraMetadataNative()));
		manager.openCamera("0", new CameraDevice.StateCallback() {
			public void onOpened(CameraDevice d) { run(d, 24); }
			public void onClosed(CameraDevice d) { log.add("closed"); }
			public void onDisconnected(CameraDevice d) {}
			public void onError(CameraDevice d, int e) {}
		}, null);
		idle();
		assertEquals(List.of("closed"), log);
	}

	@Test
	public void reopenRunsOnlyWhenNotCancelledAndReopening() {
		var scheduler = new CameraStateCallback(new CameraImpl());
		var task = new ReopenTask(scheduler);
		// A cancelled task does nothing; an uncancelled one throws unless the camera is in a
		// reopening state.
		task.cancelled = true;
		run(task, 25);
		task.cancelled = false;
		assertThrows(IllegalStateException.class, () -> run(task, 25));
		// From REOPENING the camera moves to OPENING without forcing the open.
		scheduler.camera.state = InternalState.REOPENING;
		run(task, 25);
		assertTrue(scheduler.camera.state == InternalState.OPENING && !scheduler.camera.forcedOpen);
		// REOPENING_QUIRK with an active resume and a camera-in-use error forces the open and
		// marks it as coming from a scheduled reopen.
		scheduler.camera.state = InternalState.REOPENING_QUIRK;
		scheduler.activeResuming = true;
		scheduler.lastError = CameraDevice.StateCallback.ERROR_CAMERA_IN_USE;
		run(task, 25);
		assertTrue(scheduler.camera.forcedOpen && scheduler.camera.fromScheduledReopen);
	}

	@Test
	public void pendingRequestsAreSubmittedAndClearedEvenOnFailure() {
		// The submitter appends the requests to the log; the list must be empty afterwards, even
		// when submission throws.
		var requests = new PendingRequests(log::addAll);
		requests.requests.addAll(List.of("a", "b"));
		run(requests, 26);
		assertEquals(List.of("a", "b"), log);
		assertTrue(requests.requests.isEmpty());
		var failing = new PendingRequests(l -> { throw new IllegalStateException(); });
		failing.requests.add("c");
		assertThrows(IllegalStateException.class, () -> run(failing, 26));
		assertTrue(failing.requests.isEmpty());
	}

	@Test
	public void sessionCallbacksAreToldTheyFinished() {
		SessionCallback first = s -> log.add(s), second = s -> log.add(s);
		// A LinkedHashSet keeps insertion order; each callback is expected to receive itself, in
		// that order.
		run(new LinkedHashSet<>(List.of(first, second)), 27);
		assertEquals(List.of(first, second), log);
	}

	/**
	 * Loader whose font query returns only the given font; the callback logs the metadata on
	 * success and the failure message otherwise.
	 */
	private FontMetadataLoader fontLoader(FontInfo font) {
		return new FontMetadataLoader(app, () -> new FontInfo[]{font}, new LoaderCallback() {
			public void onLoaded(EmojiMetadata metadata) { log.add(metadata); }
			public void onFailed(Throwable t) { log.add(t.getMessage()); }
		});
	}

	@Test
	public void emojiFontLoadsOrReportsFailure() throws IOException {
		// A font whose "meta" table holds a 3-byte Emji map.
		var font = ByteBuffer.allocate(64);
		font.putShort(4, (short)1).putInt(12, 0x6D657461).putInt(20, 28);
		font.putInt(28 + 12, 1).putInt(44, 0x456D6A69).putInt(48, 28).putInt(52, 3);
		var file = File.createTempFile("emoji", ".ttf");
		java.nio.file.Files.write(file.toPath(), font.array());
		var loader = fontLoader(new FontInfo(Uri.fromFile(file), 0));
		// A readable font must give a typeface and a metadata buffer of 3 bytes.
		run(loader, 28);
		var loaded = (EmojiMetadata)log.get(0);
		assertNotNull(loaded.typeface);
		assertEquals(3, loaded.metadata.remaining());

		// Of these three runs the log gains only two messages: a FontInfo with 1 as its second
		// argument reports that code, the missing file cannot be opened, and rerunning the first
		// loader adds nothing.
		run(fontLoader(new FontInfo(Uri.fromFile(file), 1)), 28);
		run(fontLoader(new FontInfo(Uri.fromFile(new File(file + ".missing")), 0)), 28);
		run(loader, 28);
		assertEquals(List.of("fetchFonts result is not OK. (1)", "Unable to open file."), log.subList(1, log.size()));
	}
}
