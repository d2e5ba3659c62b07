/*
 * Wraps a payload object and an integer id into a Runnable. When run() executes, it casts the
 * payload to the type that id expects and performs one small action on it. Examples are releasing
 * a video surface, flushing a queue, closing a camera, sending process lifecycle events or loading
 * emoji font metadata. The payload and id are fixed at construction, and nothing checks that they
 * match, so a wrong pairing fails with a ClassCastException only when run() executes. Every helper
 * reads and writes state only through the payload, and several take the payload's own lock.
 */
package app.dispatch;

import app.model.Checks;
import app.model.FontFileReader;
import app.model.TraceNames;

import app.activity.HostCallbacks;
import app.activity.PendingRunner;
import app.analytics.Action;
import app.analytics.Session;
import app.cameracompat.CameraCallbackWrapper;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import app.collect.Lists;
import app.collect.Sequence;
import app.common.EmojiMetadata;
import app.common.MessagingHandle;
import app.common.Subscription;
import app.connectivity.NetworkQuery;
import app.core.InternalState;
import app.core.PendingRequests;
import app.core.ReopenTask;
import app.core.SessionCallback;
import app.counter.Counter;
import app.emoji.LoaderCallback;
import app.emoji.MetadataReader;
import app.engine.Scheduler;
import app.events.Dispatcher;
import app.events.Entry;
import app.events.Result;
import app.fontload.FontMetadataLoader;
import app.fonts.FontInfo;
import app.handler.HandlerWrapper;
import app.handler.PooledMessage;
import app.listeners.Registry;
import app.media.PeriodId;
import app.meter.Owner;
import app.misc.NoOpTarget;
import app.netutil.NetworkTypes;
import app.pending.QueuedTask;
import app.player.PlayerListener;
import app.player.Releaser;
import app.player.SurfaceListener;
import app.playback.TraceLog;
import app.push.PushRegistrar;
import app.queue.TaskQueue;
import app.recreate.RecreateCallbacks;
import app.recreate.RecreateHelper;
import app.runners.TaggedRunnable;
import app.state.ActiveState;
import app.sync.Countdown;
import app.tasks.TaggedTask;
import app.typeface.TypefaceFactory;
import app.video.VideoSurfaceOwner;
import app.watchdog.CallbackHolder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.Surface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugin.platform.PlatformViewsController;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.io.IOUtils;

/**
 * Runs one of several small tasks on its payload, chosen by the task id.
 */

public final class DispatchTask implements Runnable {

	/**
	 * Selects the branch in run(): 0 to 28 pick a named helper, and any other value falls through
	 * to signalCameraAccessChange.
	 */
	public final int id;

	/**
	 * Object that the chosen helper casts and acts on; its required type depends on id.
	 */
	public final Object payload;

	/**
	 * Always takes id 4, so run() goes to reportBandwidthSample; elapsedMs, bytesTransferred and
	 * bitrateEstimate are not kept.
	 */
	public DispatchTask(final Owner owner, final int elapsedMs, final long bytesTransferred, final long bitrateEstimate) {
		this.id = 4;
		this.payload = owner;
	}

	/**
	 * General form, where the caller supplies both the payload and the id.
	 */
	public DispatchTask(final Object payload, final int id) {
		this.id = id;
		this.payload = payload;
	}

	/**
	 * Fixes id 19 so run() calls refreshMessaging, which reads the entry's key as a Subscription;
	 * the registrar argument is not kept.
	 */
	public DispatchTask(final Map.Entry entry, final PushRegistrar registrar) {
		this.id = 19;
		this.payload = entry;
	}

	// Invocation

	@Override
	public final void run() {
		switch(id) {
			case 0:
				expire();
				break;
			case 1:
				stopTarget();
				break;
			case 2:
				switchToNextItem();
				break;
			case 3:
				countDown();
				break;
			case 4:
				reportBandwidthSample();
				break;
			case 5:
				recreateActivity();
				break;
			case 6:
				releaseTarget();
				break;
			case 7:
				flush();
				break;
			case 8:
				releaseListeners();
				break;
			case 9:
				dispatchPauseAndStopIfNeeded();
				break;
			case 10:
				checkTarget();
				break;
			case 11:
				releaseSurface();
				break;
			case 12:
				removeCapturerFromTrack((FrameCapturer)payload);
				break;
			case 13:
				notImplemented();
				break;
			case 14:
				endOfStream();
				break;
			case 15:
				runPendingRunnable();
				break;
			case 16:
				handleHost();
				break;
			case 17:
				updateScheduler();
				break;
			case 18:
				// Always passes false for renderedWithImageReaders.
				finishPlatformViewFrame(false);
				break;
			case 19:
				refreshMessaging();
				break;
			case 20:
				decrementCounter();
				break;
			case 21:
				getActiveNetwork();
				break;
			case 22:
				drainStream();
				break;
			case 23:
				deactivate();
				break;
			case 24:
				closeCameraDevice();
				break;
			case 25:
				reopenCamera();
				break;
			case 26:
				flushUnsafely();
				break;
			case 27:
				// Notifies every callback in the set.
				final LinkedHashSet<SessionCallback> callbacks = (LinkedHashSet<SessionCallback>)payload;
				// Each callback receives itself as the argument, in the set's insertion order.
				for(final SessionCallback callback : callbacks) {
					callback.onSessionFinished(callback);
				}
				break;
			case 28:
				loadFontAndNotify();
				break;
			default:
				// Reached for id 29 and for any other unlisted id, including negative ones.
				signalCameraAccessChange();
		}
	}

	// Helper

	private void endOfStream() {
		((EventChannel.EventSink)payload).endOfStream();
	}
	/**
	 * Detaches every listener's player from the surface before releasing it; listeners are touched
	 * only when a surface exists, but the texture is released either way.
	 */
	private void releaseSurface() {
		final VideoSurfaceOwner owner = (VideoSurfaceOwner)payload;
		final Surface surface = owner.surface;
		if(surface != null) {
			for(final SurfaceListener surfaceListener : (CopyOnWriteArrayList<SurfaceListener>)owner.surfaceListeners) {
				surfaceListener.player.setVideoSurface(null);
			}
		}

		final SurfaceTexture surfaceTexture = owner.surfaceTexture;
		if(surfaceTexture != null) surfaceTexture.release();
		if(surface != null) surface.release();
		// Clearing both fields means a second run finds nulls and releases nothing again.
		owner.surfaceTexture = null;
		owner.surface = null;
	}
	private void getActiveNetwork() {
		final NetworkQuery query = (NetworkQuery)payload;
		final MethodChannel.Result result = query.result;
		final ConnectivityManager manager = (ConnectivityManager)query.provider.manager;
		// Answers the method-channel result with a description of the active network's
		// capabilities.
		result.success(NetworkTypes.describe(manager.getNetworkCapabilities(manager.getActiveNetwork())));
	}
	private void runPendingRunnable() {
		final PendingRunner runner = (PendingRunner)payload;
		final Runnable runnable = runner.pending;
		// Runs the stored runnable and then clears it, so a repeated run does nothing until a new
		// one is set; if the runnable throws, the field stays set.
		if(runnable != null) {
			runnable.run();
			runner.pending = null;
		}
	}
	private void handleHost() {
		HostCallbacks.handle((HostCallbacks)payload);
	}
	private void updateScheduler() {
		((Scheduler)payload).update();
	}
	private void dispatchPauseAndStopIfNeeded() {
		final ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner)payload;

		// ON_PAUSE is sent only when no activity is resumed, and pauseSent records that for the
		// stop check below.
		if(processLifecycleOwner.resumedCounter == 0) {
			processLifecycleOwner.pauseSent = true;
			processLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
		}
		// ON_STOP needs pauseSent, so it only follows an ON_PAUSE flagged in this run or an earlier one.
		if(processLifecycleOwner.startedCounter == 0 && processLifecycleOwner.pauseSent) {
			processLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
			// Records that ON_STOP was delivered once the started count reached zero.
			processLifecycleOwner.stopSent = true;
		}

	}
	private void checkTarget() {
		// Only verifies the payload's type.
		((NoOpTarget)payload).getClass();
	}
	private void releaseTarget() {
		((Releaser)payload).release();
	}
	private void removeCapturerFromTrack(final FrameCapturer videoStreamCapturer) {
		FrameCapturer.a(videoStreamCapturer);
	}
	private void deactivate() {
		((ActiveState)payload).active = false;
	}
	private void signalCameraAccessChange() {
		((CameraCallbackWrapper)payload).callback.onCameraAccessPrioritiesChanged();
	}
	private void decrementCounter() {
		((Counter)payload).pending--;
	}
	private void switchToNextItem() {
		// Advances the owner's item list: it ends the current item, adds its duration to elapsed,
		// releases the old player, moves to the next index and starts a new player for that item.
		final NextItemTask repeatCallback = (NextItemTask)payload;
		try {
			// Does nothing once the owner is released.
			if(!repeatCallback.owner.released) {

				repeatCallback.owner.finishCurrent();
				repeatCallback.elapsed += repeatCallback.owner.currentDuration;

				repeatCallback.owner.player.release();
				repeatCallback.owner.started = false;

				repeatCallback.owner.currentIndex++;
				// Wraps around at the end and counts a loop; with 3 items, index 2 becomes 3,
				// equals size, resets to 0, and loopCount grows by one.
				if(repeatCallback.owner.currentIndex == repeatCallback.owner.items.size) {
					repeatCallback.owner.currentIndex = 0;
					repeatCallback.owner.loopCount++;
				}
				final Track nextItem = (Track)repeatCallback.owner.items.get(repeatCallback.owner.currentIndex);
				// Binds the new player to the calling thread's looper; requireNonNull throws if
				// that thread has none, and the catch below turns this into an error report.
				final Looper looper = Objects.requireNonNull(Looper.myLooper());
				repeatCallback.owner.player = repeatCallback.owner.playerFactory.create(nextItem, looper, repeatCallback.owner, repeatCallback.owner.config);
				repeatCallback.owner.player.start();
			}
		} catch(final RuntimeException e) {
			// Any runtime failure during the switch is reported to the owner with code 1000
			// instead of escaping run().
			repeatCallback.owner.onError(ErrorWrapper.unexpectedError(e, 1000));
		}
	}
	private void countDown() {
		final Countdown countdown = (Countdown)payload;
		// Each run subtracts one unless finished. Reaching exactly 0 calls complete(), while
		// dropping below 0, for example from 0 to -1, stores an IllegalStateException in failure
		// instead of throwing.
		synchronized(countdown.lock) {
			if(!countdown.finished) {
				final long remaining = countdown.remaining - 1L;
				countdown.remaining = remaining;
				if(remaining <= 0L) {
					if(remaining < 0L) {
						final IllegalStateException failure = new IllegalStateException();
						synchronized(countdown.lock) {
							countdown.failure = failure;
						}
					} else {
						countdown.complete();
					}
				}
			}
		}
	}
	private void reopenCamera() {
		final ReopenTask task = (ReopenTask)payload;
		// A cancelled task does nothing; otherwise the camera must be in one of the two reopening
		// states before any open is attempted.
		if(!task.cancelled) {
			Checks.checkState(null, task.scheduler.camera.state == InternalState.REOPENING
					|| task.scheduler.camera.state == InternalState.REOPENING_QUIRK);
			// Uses the forced open when the scheduler allows a retry, otherwise a normal open;
			// both pass true.
			if(task.scheduler.isRetryAllowed()) {
				task.scheduler.camera.tryForceOpen(true);
			} else {
				task.scheduler.camera.tryOpen(true);
			}
		}
	}
	private void finishPlatformViewFrame(final boolean renderedWithImageReaders) {
		((PlatformViewsController)payload).finishFrame(renderedWithImageReaders);
	}
	private void stopTarget() {
		((Stopper)payload).stop();
	}
	private void drainStream() {
		// Reads the stream to its end and closes it, discarding the data; an IOException from
		// reading or closing is ignored.
		try(final InputStream in = (InputStream)payload) { IOUtils.consume(in); } catch(final java.io.IOException ignored) { }
	}
	private void closeCameraDevice() {
		final CameraDevice mWrappedDevice = (CameraDevice)payload;
		mWrappedDevice.close();
	}
	private void notImplemented() {
		((MethodChannel.Result)payload).notImplemented();
	}
	private void refreshMessaging() {
		// Acts only when the subscription's handle is enabled.
		final MessagingHandle handle = ((Subscription)((Map.Entry)payload).getKey()).handle;
		if(handle.isEnabled()) {
			((FirebaseMessaging)handle.messaging).k();
		}
	}
	/**
	 * Runs queued tasks from the head while nothing is current. Each task is removed only after it
	 * runs, so a task that sets current stops the loop after itself, and a throwing task stays at
	 * the head.
	 */
	private void flush() {
		while(true) {
			final TaskQueue queue = (TaskQueue)payload;
			final ArrayList<?> pending = queue.pending;
			if(pending.isEmpty() || queue.current != null) {
				return;
			}
			((QueuedTask)pending.get(0)).runnable.run();
			pending.remove(0);
		}
	}
	private void recreateActivity() {
		final Activity activity = (Activity)payload;
		if(activity.isFinishing()) {
			return;
		}
		final int sdk = Build.VERSION.SDK_INT;
		// On API 28 and above a plain recreate() is used.
		if(sdk >= 28) {
			activity.recreate();
			return;
		}
		// Android 8.x needs a relaunch through the activity thread.
		final boolean relaunchNeeded = sdk == 26 || sdk == 27;
		final Method relaunchMethod = RecreateHelper.relaunchMethod;
		// The reflective path runs only when a stop method was found and, on API 26 or 27, the
		// relaunch method is present; otherwise control goes straight to the plain recreate at the
		// end.
		if((!relaunchNeeded || relaunchMethod != null)
				&& (RecreateHelper.legacyStopMethod != null || RecreateHelper.stopMethod != null)) {
			try {
				final Object token = RecreateHelper.tokenField.get(activity);
				// Needs both the activity token and its main-thread object; if either is null,
				// control falls through to a plain recreate.
				if(token != null) {
					final Object mainThread = RecreateHelper.mainThreadField.get(activity);
					if(mainThread != null) {
						final Application application = activity.getApplication();
						final RecreateCallbacks recreateCallbacks = new RecreateCallbacks(activity);
						// The lifecycle callbacks are registered and a task tagged with the token
						// is posted before recreating; the finally block always posts a second
						// task with the application, even if the relaunch throws.
						application.registerActivityLifecycleCallbacks(recreateCallbacks);
						final Handler handler = RecreateHelper.mainHandler;
						handler.post(new TaggedTask(recreateCallbacks, token, 5));
						try {
							if(relaunchNeeded) {
								// Passes the token followed by fixed null, zero and false
								// arguments to the reflected relaunch method.
								relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
							} else {
								activity.recreate();
							}
						} finally {
							handler.post(new TaggedRunnable(application, recreateCallbacks, 5));
						}
						// Returns so the fallback recreate below is not called as well.
						return;
					}
				}
			} catch(final Throwable ignored) {
				// Falls back to a plain recreate below.
			}
		}
		// Also reached when the reflective path throws, since that Throwable is caught above.
		activity.recreate();
	}
	private void expire() {
		final MuxerWatchdog watchdog = (MuxerWatchdog)payload;
		// Fires at most once: aborted is set before the error is built, so later runs do nothing.
		if(!watchdog.aborted) {
			watchdog.aborted = true;

			final CallbackHolder callback = watchdog.callback;
			final long timeout = watchdog.timeoutMs;
			synchronized(TraceLog.class) {
			}
			// The message embeds the timeout, so 5000 gives "no output sample written in the last
			// 5000 milliseconds", and the error carries code 7002.
			final ErrorWrapper timeoutError = ErrorWrapper.muxerError(new IllegalStateException(
					"Abort: no output sample written in the last " + timeout
							+ " milliseconds. DebugTrace: \"Tracing disabled\""), 7002);
			final ExportController controller = ((ExportSession)callback.target).controller;
			controller.checkAlive();
			final HandlerWrapper handler = Objects.requireNonNull(controller.handler);
			final PooledMessage message = HandlerWrapper.obtain();
			// Sends message what 4 with arg1 2, carrying the error object, through the
			// controller's handler.
			message.message = handler.handler.obtainMessage(4, 2, 0, timeoutError);
			message.send();
		}
	}
	private void flushUnsafely() {
		final PendingRequests request = (PendingRequests)payload;
		// Submits all queued requests under the lock and always clears them, even if submit
		// throws, so the next run finds an empty list.
		synchronized(request.lock) {
			if(!request.requests.isEmpty()) {
				try {
					request.submit(request.requests);
				} finally {
					request.requests.clear();
				}
			}
		}
	}
	private void releaseListeners() {
		final Session session = (Session)payload;

		// Reports event 1028 before any entry is marked released.
		session.report(session.currentEventTime(), 1028, new Action(17));

		final Registry listeners = session.listeners;
		final CopyOnWriteArraySet<Entry> entries = listeners.entries;
		// Marks each listener entry released and delivers its built flags only if it had pending
		// events; afterwards the set is emptied and the registry is marked released.
		for(final Entry entry : entries) {
			entry.released = true;

			if(entry.pending) {
				final Result flags = entry.flags.build();
				final PlayerListener listener = entry.listener;
				((Dispatcher)listeners.dispatcher).dispatch(listener, flags);
			}
		}
		entries.clear();
		listeners.released = true;
	}

	private void loadFontAndNotify() {
		final FontMetadataLoader fontRequestEmojiCompatConfig = (FontMetadataLoader)payload;

		synchronized(fontRequestEmojiCompatConfig.lock) {
			if(fontRequestEmojiCompatConfig.callback == null) {
				// Already moved to a terminate state.
				return;
			}
		}

		Throwable throwable;

		try {

			// Result code 0 is the only success; any other code throws and is reported through
			// onFailed below.
			final FontInfo fontTask = fontRequestEmojiCompatConfig.retrieveFont();
			final int resultCode = fontTask.resultCode;
			if(resultCode == 2) {
				synchronized(fontRequestEmojiCompatConfig.lock) {
				}
			}
			if(resultCode != 0) {
				throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
			}

			final EmojiMetadata result;
			try {
				// The trace sections are nested and each one is ended in a finally block, so they
				// stay balanced even when creation fails.
				Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
				final Context context1 = fontRequestEmojiCompatConfig.context;
				final FontInfo[] fonts = new FontInfo[]{fontTask};
				Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"));
				final Typeface typeface;
				try {
					typeface = TypefaceFactory.impl.createFromFontInfo(context1, fonts, 0);
				} finally {
					Trace.endSection();
				}
				final MappedByteBuffer buffer = FontFileReader.mapFont(fontRequestEmojiCompatConfig.context, fontTask.source);
				// Both the mapped font file and the typeface are required to build the metadata.
				if(buffer == null || typeface == null) {
					throw new RuntimeException("Unable to open file.");
				}
				try {
					Trace.beginSection("EmojiCompat.MetadataRepo.create");
					result = new EmojiMetadata(typeface, MetadataReader.read(buffer));
				} finally {
					Trace.endSection();
				}
			} finally {
				Trace.endSection();
			}

			// The callback is read again under the lock because it may now be null; cleanUp runs
			// after either outcome.
			synchronized(fontRequestEmojiCompatConfig.lock) {
				final LoaderCallback eventListener = fontRequestEmojiCompatConfig.callback;
				if(eventListener != null) {
					eventListener.onLoaded(result);
				}
			}
			fontRequestEmojiCompatConfig.cleanUp();
			return;
		} catch(final Throwable e1) {
			// Keeps any Throwable, including the result-code and file errors above, for the
			// failure report.
			throwable = e1;
		}

		// Report the failure to the pending callback.
		synchronized(fontRequestEmojiCompatConfig.lock) {
			final LoaderCallback failureListener = fontRequestEmojiCompatConfig.callback;
			if(failureListener != null) {
				failureListener.onFailed(throwable);
			}
		}
		fontRequestEmojiCompatConfig.cleanUp();
	}

	private void reportBandwidthSample() {
		// Reports event 1006 for the last period in the session queue, or for no period when the
		// queue is empty.
		final Owner owner = (Owner)payload;

		final Session session = owner.session;
		final Sequence periods = session.queue.periods;
		final PeriodId loadingPeriod =
				(periods.isEmpty()) ? null : (PeriodId)Lists.last(periods);
		session.report(session.eventTimeFor(loadingPeriod), 1006, new Action(18));
	}

}
