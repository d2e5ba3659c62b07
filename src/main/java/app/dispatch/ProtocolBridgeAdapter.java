/*
 * Adapts one wrapped object, held in target, to many callback and store interfaces, with kind
 * choosing the behavior where one method serves more than one role. Most interface methods cast
 * target to the type they need and forward the call, so an instance only works for the methods
 * that match the object it was built around. The largest role is a Flutter method-channel handler
 * that runs libsignal operations against a PreferenceProtocolStore. It generates key bundles,
 * encrypts and decrypts one-to-one text through a JSON envelope, and creates, processes and uses
 * group sender keys. During those calls the store is wrapped in new instances of this class, so
 * native code sees it as a SessionStore or SenderKeyStore. Other roles cover streaming load
 * callbacks, video renderer events, codec adapter choice, window insets, menu dispatch, content
 * info and billing results.
 */
package app.dispatch;

import app.bridge.PreKeyEntry;
import app.bridge.PreferenceProtocolStore;
import app.model.BillingTranslator;
import app.model.ExceptionFilter;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.ProxyBillingActivityV2;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import widgets.FitSystemWindows;
import widgets.MenuItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.signal.libsignal.internal.Native;
import org.signal.libsignal.internal.NativeHandleGuard;
import org.signal.libsignal.protocol.DuplicateMessageException;
import org.signal.libsignal.protocol.IdentityKey;
import org.signal.libsignal.protocol.IdentityKeyPair;
import org.signal.libsignal.protocol.InvalidKeyException;
import org.signal.libsignal.protocol.InvalidKeyIdException;
import org.signal.libsignal.protocol.InvalidMessageException;
import org.signal.libsignal.protocol.InvalidVersionException;
import org.signal.libsignal.protocol.LegacyMessageException;
import org.signal.libsignal.protocol.NoSessionException;
import org.signal.libsignal.protocol.SessionCipher;
import org.signal.libsignal.protocol.SignalProtocolAddress;
import org.signal.libsignal.protocol.UntrustedIdentityException;
import org.signal.libsignal.protocol.ecc.ECKeyPair;
import org.signal.libsignal.protocol.ecc.ECPrivateKey;
import org.signal.libsignal.protocol.ecc.ECPublicKey;
import org.signal.libsignal.protocol.groups.GroupSessionBuilder;
import org.signal.libsignal.protocol.groups.state.SenderKeyRecord;
import org.signal.libsignal.protocol.kem.KEMKeyPair;
import org.signal.libsignal.protocol.kem.KEMPublicKey;
import org.signal.libsignal.protocol.message.CiphertextMessage;
import org.signal.libsignal.protocol.message.PreKeySignalMessage;
import org.signal.libsignal.protocol.message.SenderKeyDistributionMessage;
import org.signal.libsignal.protocol.message.SignalMessage;
import org.signal.libsignal.protocol.state.PreKeyBundle;
import org.signal.libsignal.protocol.state.PreKeyRecord;
import org.signal.libsignal.protocol.state.SessionRecord;
import org.signal.libsignal.protocol.groups.state.SenderKeyStore;
import org.signal.libsignal.protocol.state.SessionStore;

/**
 * Nearly every interface method casts target to one fixed type without checking kind, so calling a
 * method that does not match the wrapped object throws ClassCastException. A null target gives
 * NullPointerException instead.
 */
public final class ProtocolBridgeAdapter implements muxing.SampleSink, RendererFactory, codecs.CodecAdapterFactory, video.FirstFrameListener, loading.LoadCallback, display.DisplaySource, layout.ChildBoundsCallback, SessionStore, SenderKeyStore, viewcompat.InsetsListener, MenuItemClickListener, extract.ExtractorSink, viewcompat.ContentInfoAccess, playback.VideoSinkListener, menu.MenuCallback, MethodChannel.MethodCallHandler, tasks.ClientCall, futures.ResolverCallback, activityresult.ResultListener {
   /**
    * Selects the branch in onMethodCall, onLoadCanceled, onLoadError, onLoadCompleted and
    * toString. Values used here: 5 for streaming chunk loads, 23 for the connectivity check, 16
    * for content info, 24, 26 and 27 from the constructors below, 8 when the store is passed to
    * native code as a session store, and 10 when it is passed as a sender key store.
    */
   public final int kind;
   /**
    * Not final because setProductList replaces it with an immutable copy of the product list.
    */
   public Object target;

   /**
    * General constructor. The caller must pair kind with a target of the type that the chosen
    * interface methods cast it to.
    */
   public ProtocolBridgeAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The default Base64 alphabet tolerates line breaks in the input. Malformed input throws
    * IllegalArgumentException.
    */
   public static byte[] decodeBase64(String encoded) {
      return Base64.decode(encoded, Base64.DEFAULT);
   }

   /**
    * NO_WRAP leaves the output without newlines, so it can sit inside JSON and map values as a
    * single token.
    */
   public static String encodeBase64(byte[] bytes) {
      return Base64.encodeToString(bytes, Base64.NO_WRAP);
   }

   /**
    * Accepts a Number, truncated by intValue (2.9 gives 2), or a String parsed by toIntOrNull ("7"
    * gives 7, "7.0" and " 7" give null). A missing key, a null value or any other type ends as
    * "must be an integer". Zero and negatives end as "must be positive", so 1 is the smallest
    * value returned.
    */
   public static int requirePositiveInt(String key, Map map) {
      Object obj = map.get(key);
      Integer integer;
      if (obj instanceof Number) {
         integer = ((Number)obj).intValue();
      } else if (obj instanceof String) {
         integer = StringsKt.toIntOrNull((String)obj);
      } else {
         integer = null;
      }
      if (integer == null) {
         throw new IllegalArgumentException(key.concat(" must be an integer."));
      } else {
         int intValue = integer;
         // Zero is rejected along with negatives, so ids and epochs that pass are at least 1.
         if (intValue <= 0) {
            throw new IllegalArgumentException(key.concat(" must be positive."));
         } else {
            return intValue;
         }
      }
   }

   /**
    * Only checks that the value is a List. The list may be empty, and its elements are not checked
    * here; callers skip entries that are not maps.
    */
   public static List requireDeviceList(Map map) {
      Object obj = map.get("devices");
      List list = obj instanceof List ? (List)obj : null;
      if (list == null) {
         throw new IllegalArgumentException("devices must be an array.");
      } else {
         return list;
      }
   }

   /**
    * name is used only to build the error message.
    */
   public static Map requireObjectMap(Object value, String name) {
      // A null value fails the instanceof test, so a missing argument map raises the same "must be
      // an object" error as a wrong type.
      Map map = value instanceof Map ? (Map)value : null;
      if (map == null) {
         throw new IllegalArgumentException(name.concat(" must be an object."));
      } else {
         return map;
      }
   }

   /**
    * Any non-null value is turned into text with toString, so the number 42 yields "42". The
    * result is trimmed: " bob " returns "bob", and a missing, null, empty or whitespace-only value
    * throws "is required". Callers therefore get the trimmed text, including plaintext that is
    * about to be encrypted.
    */
   public static String requireNonEmptyString(String key, Map map) {
      Object obj = map.get(key);
      String raw;
      String trimmed;
      if (obj != null && (raw = obj.toString()) != null) {
         trimmed = StringsKt.trim(raw).toString();
      } else {
         trimmed = null;
      }

      if (trimmed != null && trimmed.length() != 0) {
         return trimmed;
      } else {
         throw new IllegalArgumentException(key.concat(" is required."));
      }
   }

   /**
    * Reads straight from the wrapped ContentInfo. This holds for the kind 16 instances built by
    * the ContentInfo constructor.
    */
   @Override
   public int getSource() {
      return ((ContentInfo)this.target).getSource();
   }

   /**
    * Neither branch acts on the cancellation. The kind 5 branch only casts the loadable, which
    * throws ClassCastException if it is not a ChunkLoadable.
    */
   @Override
   public void onLoadCanceled(loading.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
      switch (this.kind) {
         case 5:
            streaming.ChunkLoadable chunkLoadable = (streaming.ChunkLoadable)loadable;
            return;
         default:
            return;
      }
   }

   private void ignoreCanceledLoad(loading.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
   }

   /**
    * A failure from an unsupported transport triggers a retry over TCP, but only while the period
    * is not already using TCP. Any other failure, or the same failure once on TCP, is stored in
    * playbackFailure instead.
    */
   public void processPendingException(failures.PlaybackFailure failure) {
      boolean unsupportedTransport = failure instanceof streaming.UnsupportedTransportFailure;
      streaming.StreamPeriod period = (streaming.StreamPeriod)this.target;
      if (unsupportedTransport && !period.usingTcp) {
         streaming.StreamPeriod.retryWithTcp(period);
      } else {
         period.playbackFailure = failure;
      }
   }

   /**
    * The list must be non-empty, and every product type other than "play_pass_subs" must be the
    * same. For example [inapp, play_pass_subs] passes, [inapp, subs] fails, and a list holding
    * only play_pass_subs items passes because the set stays empty.
    */
   public void setProductList(ArrayList products) {
      if (products.isEmpty()) {
         throw new IllegalArgumentException("Product list cannot be empty.");
      } else {
         HashSet productTypes = new HashSet();
         Iterator iterator = products.iterator();

         while(iterator.hasNext()) {
            billing.ProductRequest product = (billing.ProductRequest)iterator.next();
            // play_pass_subs items are left out of the set, so they can sit beside products of any
            // one other type.
            if (!"play_pass_subs".equals(product.productType)) {
               productTypes.add(product.productType);
            }
         }

         if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
         } else {
            // Replaces whatever target held before, so after this call the instance wraps only the
            // immutable product list.
            this.target = com.google.common.collect.ImmutableList.copyOf(products);
         }
      }
   }

   @Override
   public void scheduleUpdate() {
      streaming.StreamPeriod period = (streaming.StreamPeriod)this.target;
      // Posting to the period's handler runs the update later on that handler's thread, not inline
      // in the caller.
      period.handler.post(new streaming.PeriodTask(period, 1));
   }

   /**
    * Converts the billing outcome and purchases into the pigeon message types and sends them to
    * Dart on the onPurchasesUpdated channel. If the purchase conversion returns null, it throws
    * before anything is sent.
    */
   public void sendPurchasesUpdated(com.android.billingclient.api.BillingResult billingOutcome, List purchases) {
      io.flutter.plugins.inapppurchase.PlatformBillingResult billingResult = BillingTranslator.toBillingResult(billingOutcome);
      List purchaseList = BillingTranslator.toPurchaseList(purchases);
      io.flutter.plugins.inapppurchase.PlatformPurchasesResponse response = new io.flutter.plugins.inapppurchase.PlatformPurchasesResponse();
      response.a = billingResult;
      if (purchaseList == null) {
         throw new IllegalStateException("Nonnull field \"purchases\" is null.");
      } else {
         response.b = purchaseList;
         replies.ReplyCallback reply = new replies.ReplyCallback(26);
         connectivity.ServiceHolder holder = (connectivity.ServiceHolder)this.target;
         // getClass throws NullPointerException here if target is null, before the messenger is
         // read.
         holder.getClass();
         io.flutter.plugins.inapppurchase.MessagesPigeonCodec codec = io.flutter.plugins.inapppurchase.MessagesPigeonCodec.INSTANCE;
         BinaryMessenger messenger = (BinaryMessenger)holder.service;
         // The messenger is the service object held by the ServiceHolder target, and the codec is
         // the shared in-app purchase pigeon codec.
         messaging.MessageChannel channel = new messaging.MessageChannel(messenger, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated", codec, null, 6);
         // The response is sent as a one-element argument list, and the reply is routed through a
         // forwarder tagged with the same channel name.
         List payload = Collections.singletonList(response);
         channel.send(new ArrayList(payload), new forwarding.ReplyForwarder(reply, "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated", 26));
      }
   }

   /**
    * Keeps the cause when one is given, so the stored preparation error carries the original
    * exception.
    */
   public void storeLoadException(String message, IOException cause) {
      IOException exception;
      if (cause == null) {
         exception = new IOException(message);
      } else {
         exception = new IOException(message, cause);
      }

      ((streaming.StreamPeriod)this.target).preparationError = exception;
   }

   @Override
   public RendererGroup createRenderers(Context context, media.RendererOptions options, media.ColorSettings colorSettings, RenderListener listener, exec.TaskExecutor executor, mediacodec.CompositionPlan plan, List effects, long initialTimestamp, boolean flag) {
      // The VideoEffectsConfig passed on is the target. All other values come straight from the
      // caller.
      return new DefaultRendererGroup(initialTimestamp, options, colorSettings, (mediacodec.VideoEffectsConfig)this.target, plan, executor, listener, context, effects, flag);
   }

   /**
    * Does nothing until an output surface is set. The event is posted only when the dispatcher has
    * a handler, with the elapsedRealtime timestamp taken at posting time.
    */
   @Override
   public void onFirstFrameRendered() {
      playback.VideoRenderer renderer = (playback.VideoRenderer)this.target;
      Surface surface = renderer.outputSurface;
      if (surface != null) {
         events.VideoEventDispatcher dispatcher = renderer.eventDispatcher;
         Handler handler = dispatcher.handler;
         if (handler != null) {
            handler.post(new video.FirstFrameEvent(dispatcher, surface, SystemClock.elapsedRealtime(), 1));
         }

         // Set even when no handler was available to post the event, as long as a surface exists.
         renderer.renderedFirstFrame = true;
      }
   }

   @Override
   public Object resolve(futures.CompleterHandle completer) {
      // Hands the completer to the deferred operation held in target and returns whatever attach
      // returns.
      return ((deferred.DeferredOperation)this.target).attach(completer);
   }

   /**
    * Session calls pass straight through to the target store. encryptDirectText wraps the store
    * with kind 8 and hands that wrapper to native code as its session store.
    */
   @Override
   public SessionRecord loadSession(SignalProtocolAddress address) {
      return ((SessionStore)this.target).loadSession(address);
   }

   @Override
   public List<SessionRecord> loadExistingSessions(List<SignalProtocolAddress> addresses) throws NoSessionException {
      return ((SessionStore)this.target).loadExistingSessions(addresses);
   }

   @Override
   public List<Integer> getSubDeviceSessions(String name) {
      return ((SessionStore)this.target).getSubDeviceSessions(name);
   }

   @Override
   public boolean containsSession(SignalProtocolAddress address) {
      return ((SessionStore)this.target).containsSession(address);
   }

   @Override
   public void deleteSession(SignalProtocolAddress address) {
      ((SessionStore)this.target).deleteSession(address);
   }

   @Override
   public void deleteAllSessions(String name) {
      ((SessionStore)this.target).deleteAllSessions(name);
   }

   /**
    * Kind 23 answers only "check" with a description of the active network's capabilities. Every
    * other kind dispatches the Signal protocol methods by name. A null or unknown method name gets
    * notImplemented, and any throwable from a handler is logged and returned as a
    * "signal_protocol_error" result.
    */
   @Override
   public void onMethodCall(MethodCall call, MethodChannel.Result result) {
      switch (this.kind) {
         case 23:
            if ("check".equals(call.method)) {
               ConnectivityManager manager = (ConnectivityManager)((connectivity.ServiceHolder)this.target).service;
               List capabilities = app.netutil.NetworkTypes.describe(manager.getNetworkCapabilities(manager.getActiveNetwork()));
               result.success(capabilities);
            } else {
               result.notImplemented();
            }
            return;
         default:
            try {
               String method = call.method;
               if (method != null) {
                  switch (method) {
                     case "generateKeyBundle": {
                        Map bundle = this.generateKeyBundle(call.arguments);
                        result.success(bundle);
                        return;
                     }
                     case "resetLocalState": {
                        // Runs under the store's monitor, the same lock generateKeyBundle holds,
                        // so a reset cannot interleave with key generation. apply writes the
                        // cleared preferences asynchronously, so success is reported before the
                        // disk write completes.
                        PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
                        synchronized(store) {
                           store.preferences.edit().clear().apply();
                        }
                        result.success(Boolean.TRUE);
                        return;
                     }
                     case "rotateSignalDeviceId": {
                        // The new device id comes from the store and is returned to Dart as an
                        // Integer.
                        Integer deviceId = ((PreferenceProtocolStore)this.target).rotateDeviceId();
                        result.success(deviceId);
                        return;
                     }
                     case "createGroupSenderKeyDistribution": {
                        Map distribution = this.buildGroupSenderKeyDistribution(call.arguments);
                        result.success(distribution);
                        return;
                     }
                     case "encryptGroupSenderKeyText": {
                        Map encrypted = this.encryptGroupSenderKeyText(call.arguments);
                        result.success(encrypted);
                        return;
                     }
                     case "processGroupSenderKeyDistribution": {
                        this.processGroupSenderKeyDistribution(call.arguments);
                        result.success(Boolean.TRUE);
                        return;
                     }
                     case "encryptDirectText": {
                        String envelope = this.encryptDirectText(call.arguments);
                        result.success(envelope);
                        return;
                     }
                     case "decryptGroupSenderKeyText": {
                        String plaintext = this.decryptGroupSenderKeyText(call.arguments);
                        result.success(plaintext);
                        return;
                     }
                     case "decryptDirectText": {
                        String plaintext = this.decryptDirectText(call.arguments);
                        result.success(plaintext);
                        return;
                     }
                     case "filterDevicesMissingSessions": {
                        ArrayList devices = this.filterDevicesMissingSessions(call.arguments);
                        result.success(devices);
                        return;
                     }
                     // Answers true without touching the store.
                     case "isAvailable": {
                        result.success(Boolean.TRUE);
                        return;
                     }
                     default:
                        break;
                  }
               }

               // Reached for a null method name and for any name not matched above.
               result.notImplemented();
            } catch (Throwable error) {
               Log.e("SignalProtocolBridge", "Signal protocol operation failed: " + call.method, error);
               String message = error.getMessage();
               // Exceptions without a message fall back to a generic text, so the error message is
               // never null.
               if (message == null) {
                  message = "Signal protocol operation failed.";
               }

               result.error("signal_protocol_error", message, null);
            }
            return;
      }
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 16:
            // Only kind 16 shows the wrapped ContentInfo. Other kinds use the default Object text.
            return "ContentInfoCompat{" + this.target + "}";
         default:
            return super.toString();
      }
   }

   @Override
   public void seekMap(extract.SeekIndex seekIndex) {
      // The seek index is wrapped together with this adapter before it reaches the wrapped
      // extractor sink.
      indexing.ForwardingSeekIndex forwarding = new indexing.ForwardingSeekIndex(this, seekIndex);
      ((extract.ExtractorSink)this.target).seekMap(forwarding);
   }

   @Override
   public extract.TrackOutputSink track(int id, int type) {
      return ((extract.ExtractorSink)this.target).track(id, type);
   }

   @Override
   public void onError(playback.SinkException error) {
      playback.VideoRenderer renderer = (playback.VideoRenderer)this.target;
      // Converts the sink error into a renderer exception and stores it in pendingException
      // instead of throwing from this callback.
      renderer.pendingException = renderer.createException(error, error.format, false, 7001);
   }

   /**
    * Idle notifications need no action.
    */
   @Override
   public void onIdle() {
   }

   @Override
   public ClipData getClip() {
      return ((ContentInfo)this.target).getClip();
   }

   @Override
   public void writeSampleData(tracks.TrackHandle track, ByteBuffer buffer, MediaCodec.BufferInfo info) throws muxing.SampleSinkException {
      ((SampleSinkImpl)this.target).writeSampleData(track, buffer, info);
   }

   @Override
   public void addEntry(media.MetadataEntry entry) {
      ((SampleSinkImpl)this.target).addEntry(entry);
   }

   @Override
   public void close() throws muxing.SampleSinkException {
      ((SampleSinkImpl)this.target).close();
   }

   @Override
   public codecs.CodecAdapter createCodecAdapter(snapshot.SnapshotSource source) throws IOException {
      // SDK 31 and above always gets the asynchronous adapter. SDK 28 to 30 gets it only when a
      // context is present and the device reports the TV-screen system feature. Anything below 28,
      // or SDK 28 to 30 without that feature, uses the synchronous fallback. For example, SDK 29
      // on a phone falls through to the fallback factory.
      int sdkInt = util.Platform.SDK_INT;
      if (sdkInt >= 23) {
         boolean useAsynchronous = true;
         if (sdkInt < 31) {
            Context context = (Context)this.target;
            useAsynchronous = context != null && sdkInt >= 28 && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen");
         }

         if (useAsynchronous) {
            // The track type comes from the MIME type of the source format, and it is logged and
            // passed to the asynchronous factory.
            int trackType = media.MimeTypeUtil.trackTypeOf(((media.CodecConfig)source.format).mimeType);
            util.Logging.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + util.Platform.trackTypeName(trackType));
            return (new mediacodec.AsyncAdapterFactory(trackType)).createCodecAdapter(source);
         }
      }

      return (new fallback.SyncAdapterFactory(15)).createCodecAdapter(source);
   }

   @Override
   public int getFlags() {
      return ((ContentInfo)this.target).getFlags();
   }

   @Override
   public void onMenuChanged(menu.MenuModel menuModel) {
      // Forwards only when the ActionMenuView has a menu builder callback set. Otherwise the
      // change is ignored.
      menu.MenuCallback callback = ((ActionMenuView)this.target).mMenuBuilderCallback;
      if (callback != null) {
         callback.onMenuChanged(menuModel);
      }
   }

   @Override
   public retry.LoadDecision onLoadError(loading.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
      // Kind 5: before the period starts, any error becomes the preparation error and loading
      // stops. After it starts, a BindException cause is retried and any other error becomes a
      // playbackFailure naming the transport URI. Other kinds pass the error to the provisioning
      // callback and stop.
      switch (this.kind) {
         case 5:
            streaming.ChunkLoadable chunkLoadable = (streaming.ChunkLoadable)loadable;
            streaming.StreamPeriod period = (streaming.StreamPeriod)this.target;
            if (!period.started) {
               period.preparationError = error;
            } else if (error.getCause() instanceof BindException) {
               // The post-increment retries while the old count is 0, 1 or 2, which allows three
               // retries. On the fourth bind failure the check fails and loading stops without
               // storing a playback failure. The counter keeps growing on each bind failure.
               if (period.retryCount++ < 3) {
                  return loading.LoadControl.RETRY_LOAD;
               }
            } else {
               period.playbackFailure = new failures.PlaybackFailure(chunkLoadable.transport.uri.toString(), error);
            }

            return loading.LoadControl.STOP_LOADING;
         default:
            ((provisioning.ProvisionTask)this.target).callback.onError(error);
            return loading.LoadControl.STOP_LOADING;
      }
   }

   @Override
   public ContentInfo getContentInfo() {
      // Returns the wrapped object itself, so callers share the same ContentInfo instance.
      return (ContentInfo)this.target;
   }

   @Override
   public int getChildStart(View view) {
      // The start edge is the view's top minus its decoration inset and its top margin. For
      // example, top 100, decor inset 8 and margin 4 give 88.
      ViewGroup.MarginLayoutParams layoutParams = (layout.ItemLayoutParams)view.getLayoutParams();
      ((layout.LinearLayoutHost)this.target).getClass();
      return view.getTop() - ((layout.ItemLayoutParams)view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
   }

   /**
    * The response code is read from the result intent before anything else. The receiver, if set,
    * gets it with the intent extras (null when there is no intent). A log is written unless the
    * result is RESULT_OK with response code 0. The activity always finishes.
    */
   @Override
   public void onActivityResult(Object result) {
      activityresult.ActivityOutcome outcome = (activityresult.ActivityOutcome)result;
      ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.target;
      activity.getClass();
      Intent intent = outcome.data;
      // The billing response code is extracted from the result intent, which may be null, using
      // the activity name as the log tag.
      int responseCode = com.google.android.gms.internal.play_billing.p0_2.d(intent, "ProxyBillingActivityV2").getResponseCode();
      ResultReceiver receiver = activity.w0;
      if (receiver != null) {
         receiver.send(responseCode, intent == null ? null : intent.getExtras());
      }

      int resultCode = outcome.resultCode;
      if (resultCode != Activity.RESULT_OK || responseCode != 0) {
         com.google.android.gms.internal.play_billing.p0_2.g("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
      }

      activity.finish();
   }

   @Override
   public int getChildEnd(View view) {
      // The end edge is the view's bottom plus its decoration inset and its bottom margin. For
      // example, bottom 200, decor inset 6 and margin 2 give 208.
      ViewGroup.MarginLayoutParams layoutParams = (layout.ItemLayoutParams)view.getLayoutParams();
      ((layout.LinearLayoutHost)this.target).getClass();
      return view.getBottom() + ((layout.ItemLayoutParams)view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
   }

   @Override
   public tracks.TrackHandle addTrack(media.CodecConfig config) throws muxing.SampleSinkException {
      return ((SampleSinkImpl)this.target).addTrack(config);
   }

   /**
    * The dropped-buffer counters are updated only while an output surface is set.
    */
   @Override
   public void onFrameDropped() {
      playback.VideoRenderer renderer = (playback.VideoRenderer)this.target;
      if (renderer.outputSurface != null) {
         renderer.updateDroppedBufferCounters(0, 1);
      }

   }

   public ArrayList filterDevicesMissingSessions(Object arguments) {
      // Returns a map for each device with no stored session, holding the trimmed userId and
      // deviceId and the Integer signalDeviceId. Non-map entries are skipped. A map entry missing
      // any of the three fields fails the whole call. An empty list, or one where every device has
      // a session, returns an empty list, and duplicate entries are reported twice.
      List devices = requireDeviceList(requireObjectMap(arguments, "filterDevicesMissingSessions arguments"));
      ArrayList missing = new ArrayList();
      Iterator iterator = devices.iterator();

      while(iterator.hasNext()) {
         Object entry = iterator.next();
         Map device = entry instanceof Map ? (Map)entry : null;
         if (device != null) {
            String userId = requireNonEmptyString("userId", device);
            String deviceId = requireNonEmptyString("deviceId", device);
            int signalDeviceId = requirePositiveInt("signalDeviceId", device);
            // The Signal address uses the user id and the Signal device id only. The app-level
            // deviceId is echoed back but plays no part in the lookup.
            SignalProtocolAddress address = new SignalProtocolAddress(userId, signalDeviceId);
            if (!((PreferenceProtocolStore)this.target).containsSession(address)) {
               missing.add(MapsKt.mapOf(new Pair[]{new Pair("userId", userId), new Pair("deviceId", deviceId), new Pair("signalDeviceId", signalDeviceId)}));
            }
         }
      }

      return missing;
   }

   @Override
   public void updateDisplay(display.DisplayCallback callback) {
      // Hands the window manager's default display to the callback synchronously.
      callback.onDisplay(((WindowManager)this.target).getDefaultDisplay());
   }

   /**
    * Returns true when any registered menu provider reports consumed. Otherwise it dispatches
    * through the toolbar's own click listener to the wrapped ToolbarBar's window callback as an
    * options-panel selection. With no listener on the ActionMenuView it returns false without
    * looking further.
    */
   @Override
   public boolean onMenuItemSelected(menu.MenuModel menuModel, MenuItem item) {
      widgets.ActionMenuListener listener = ((ActionMenuView)this.target).mOnMenuItemClickListener;
      boolean handled = false;
      if (listener != null) {
         // The ActionMenuView listener must be a ToolbarHolder, because its toolbar holds both the
         // menu providers and the click listener used below.
         Toolbar toolbar = ((streaming.ToolbarHolder)listener).toolbar;
         boolean consumed = false;
         Iterator iterator = toolbar.mMenuHostHelper.mMenuProviders.iterator();

         while(iterator.hasNext()) {
            // The search stops at the first provider that reports consumed. That result alone
            // makes the selection count as handled.
            if (((menuhost.ProviderEntry)iterator.next()).provider.isConsumed()) {
               consumed = true;
               break;
            }
         }

         boolean selected;
         if (consumed) {
            selected = true;
         } else {
            MenuItemClickListener clickListener = toolbar.mOnMenuItemClickListener;
            if (clickListener != null) {
               // The toolbar's click listener must be an instance of this class wrapping a
               // ToolbarBar. Otherwise this cast throws ClassCastException.
               selected = ((delegate.ToolbarBar)((ProtocolBridgeAdapter)clickListener).target).callbackWrapper.callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            } else {
               selected = false;
            }
         }

         if (selected) {
            handled = true;
         }

         return handled;
      } else {
         return handled;
      }
   }

   @Override
   public int getParentEnd() {
      layout.LinearLayoutHost host = (layout.LinearLayoutHost)this.target;
      // The parent end is the full height minus the bottom padding. For example, height 800 with
      // padding 24 gives 776.
      return host.height - host.bottomPadding();
   }

   @Override
   public void onLoadCompleted(loading.LoadTask loadable, long elapsedRealtimeMs, long loadDurationMs) {
      // Kind 5: when the period has a nonzero pending position, the first loader whose entry holds
      // this exact loadable is cancelled and the controller state is set to 1. Otherwise a UDP
      // period switches to TCP. Other kinds finish the provisioning task, or report an error when
      // the global ready flag is not set.
      switch (this.kind) {
         case 5:
            streaming.ChunkLoadable chunkLoadable = (streaming.ChunkLoadable)loadable;
            streaming.StreamPeriod period = (streaming.StreamPeriod)this.target;
            if (period.pendingPosition() != 0L) {
               for(int index = 0; index < period.loaders.size(); ++index) {
                  streaming.TrackLoader loader = (streaming.TrackLoader)period.loaders.get(index);
                  // Matching is by reference, and only the first matching loader is cancelled.
                  if (loader.entry.loadable == chunkLoadable) {
                     loader.cancel();
                     break;
                  }
               }

               period.controller.state = 1;
            } else if (!period.usingTcp) {
               streaming.StreamPeriod.retryWithTcp(period);
            }
            return;
         default:
            provisioning.ProvisionTask task = (provisioning.ProvisionTask)this.target;
            boolean ready;
            // The flag is read under the shared lock, but the decision and the callback run after
            // the lock is released.
            synchronized(sync.GlobalState.LOCK) {
               ready = sync.GlobalState.ready;
            }

            if (!ready) {
               // A not-ready global state is reported as an IOException wrapping
               // ConcurrentModificationException, and the task is not finished.
               IOException error = new IOException(new ConcurrentModificationException());
               task.callback.onError(error);
            } else {
               task.finish();
            }
            return;
      }
   }

   @Override
   public int getParentStart() {
      // The parent start is the host's top padding, which matches the top-based child start above.
      return ((layout.LinearLayoutHost)this.target).topPadding();
   }

   @Override
   public View getChildAt(int index) {
      return ((layout.LinearLayoutHost)this.target).childAtIndex(index);
   }

   @Override
   public void storeSenderKey(SignalProtocolAddress address, UUID distributionId, SenderKeyRecord record) {
      ((SenderKeyStore)this.target).storeSenderKey(address, distributionId, record);
   }

   public Map generateKeyBundle(Object arguments) throws InvalidKeyException, InvalidKeyIdException {
      // Generates and stores a signed pre-key, a Kyber pre-key and a batch of one-time pre-keys,
      // then returns their public parts with the identity key, registration id and device id.
      // Binary values are Base64 encoded without line breaks.
      try {
         Map options = arguments instanceof Map ? (Map)arguments : null;
         // Non-map or null arguments read from an empty map, so they get the default count.
         Object requestedCount = (options == null ? MapsKt.emptyMap() : options).get("oneTimePreKeyCount");
         int count;
         // Only a Number is honoured. A String such as "30" falls back to 20.
         if (requestedCount instanceof Number) {
            count = ((Number)requestedCount).intValue();
         } else {
            count = 20;
         }

         PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
         // The count is capped at 100 but has no lower bound. For example 150 gives 100, and 0 or
         // a negative count gives no one-time pre-keys because the loop below never runs.
         int preKeyCount = RangesKt.coerceAtMost(count, 100);
         int registrationId;
         ArrayList preKeys;
         int deviceId;
         IdentityKey identityKey;
         int signedPreKeyId;
         byte[] signedPreKeyPublic;
         byte[] signedPreKeySignature;
         int kyberPreKeyId;
         byte[] kyberPreKeyPublic;
         byte[] kyberPreKeySignature;
         // Everything that reads or changes the store runs under its monitor, so id allocation and
         // storage cannot interleave with resetLocalState or another generation call.
         synchronized(store) {
            IdentityKeyPair identityKeyPair = store.getIdentityKeyPair();
            registrationId = store.getLocalRegistrationId();
            // Both pre-keys are created from the identity key pair and come back as native handle
            // owners, which the blocks below read through native getters.
            NativeHandleGuard.Owner signedPreKey = store.generateSignedPreKey(identityKeyPair);
            NativeHandleGuard.Owner kyberPreKey = store.generateKyberPreKey(identityKeyPair);
            preKeys = new ArrayList();

            for(int i = 0; i < preKeyCount; ++i) {
               // Each one-time pre-key takes the next id from the counter named "next_prekey_id".
               int preKeyId = store.allocateId("next_prekey_id");
               ECPrivateKey privateKey = new ECPrivateKey(Native.ECPrivateKey_Generate());
               ECPublicKey publicKey = privateKey.publicKey();
               ECKeyPair keyPair = new ECKeyPair(publicKey, privateKey);
               PreKeyRecord record = new PreKeyRecord(preKeyId, keyPair);
               // The full record, private key included, is stored before its public half is
               // reported, so the id returned to the caller already exists in the store.
               store.storePreKey(preKeyId, record);
               preKeys.add(new PreKeyEntry(preKeyId, record.getKeyPair().getPublicKey().serialize()));
            }

            deviceId = store.getDeviceId();
            identityKey = identityKeyPair.getPublicKey();

            // Each native read follows the same pattern. keepAlive in the finally block keeps the
            // owner reachable until the native call returns. Runtime exceptions and Errors pass
            // through unchanged. Other exceptions are wrapped by ExceptionFilter.unexpected unless
            // they are one of the checked types allowed out.
            try {
               try {
                  signedPreKeyId = Native.SignedPreKeyRecord_GetId(signedPreKey.unsafeNativeHandleWithoutGuard());
               } finally {
                  Native.keepAlive(signedPreKey);
               }
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               throw ExceptionFilter.unexpected(e);
            }

            ECKeyPair signedKeyPair;
            try {
               try {
                  long recordHandle = signedPreKey.unsafeNativeHandleWithoutGuard();
                  ECPublicKey publicKey = new ECPublicKey(Native.SignedPreKeyRecord_GetPublicKey(recordHandle));
                  ECPrivateKey privateKey = new ECPrivateKey(Native.SignedPreKeyRecord_GetPrivateKey(recordHandle));
                  signedKeyPair = new ECKeyPair(publicKey, privateKey);
               } finally {
                  Native.keepAlive(signedPreKey);
               }
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               // InvalidKeyException is the one checked exception allowed out of the key-pair
               // read. Other checked exceptions are wrapped.
               if (InvalidKeyException.class.isInstance(e)) {
                  throw e;
               }
               throw ExceptionFilter.unexpected(e);
            }

            signedPreKeyPublic = signedKeyPair.getPublicKey().serialize();

            try {
               try {
                  signedPreKeySignature = Native.SignedPreKeyRecord_GetSignature(signedPreKey.unsafeNativeHandleWithoutGuard());
               } finally {
                  Native.keepAlive(signedPreKey);
               }
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               throw ExceptionFilter.unexpected(e);
            }

            try {
               try {
                  kyberPreKeyId = Native.KyberPreKeyRecord_GetId(kyberPreKey.unsafeNativeHandleWithoutGuard());
               } finally {
                  Native.keepAlive(kyberPreKey);
               }
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               throw ExceptionFilter.unexpected(e);
            }

            long kyberPairHandle;
            try {
               try {
                  kyberPairHandle = Native.KyberPreKeyRecord_GetKeyPair(kyberPreKey.unsafeNativeHandleWithoutGuard());
               } finally {
                  Native.keepAlive(kyberPreKey);
               }
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               if (InvalidKeyException.class.isInstance(e)) {
                  throw e;
               }
               throw ExceptionFilter.unexpected(e);
            }

            // Only the public half of the Kyber key pair is serialized for the bundle.
            kyberPreKeyPublic = new KEMKeyPair(kyberPairHandle).getPublicKey().serialize();

            try {
               try {
                  kyberPreKeySignature = Native.KyberPreKeyRecord_GetSignature(kyberPreKey.unsafeNativeHandleWithoutGuard());
               } finally {
                  Native.keepAlive(kyberPreKey);
               }
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               throw ExceptionFilter.unexpected(e);
            }
         }

         // The result map is built after the lock is released, from values captured inside it.
         Pair[] entries = new Pair[6];
         entries[0] = new Pair("registrationId", registrationId);
         entries[1] = new Pair("signalDeviceId", deviceId);
         entries[2] = new Pair("identityKey", encodeBase64(identityKey.serialize()));
         entries[3] = new Pair("signedPreKey", MapsKt.mapOf(new Pair[]{new Pair("keyId", signedPreKeyId), new Pair("publicKey", encodeBase64(signedPreKeyPublic)), new Pair("signature", encodeBase64(signedPreKeySignature))}));
         entries[4] = new Pair("pqPreKey", MapsKt.mapOf(new Pair[]{new Pair("keyId", kyberPreKeyId), new Pair("publicKey", encodeBase64(kyberPreKeyPublic)), new Pair("signature", encodeBase64(kyberPreKeySignature))}));
         ArrayList oneTimePreKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(preKeys, 10));
         Iterator iterator = preKeys.iterator();

         while(iterator.hasNext()) {
            PreKeyEntry preKey = (PreKeyEntry)iterator.next();
            Pair[] preKeyEntries = new Pair[2];
            preKeyEntries[0] = new Pair("keyId", preKey.keyId);
            preKeyEntries[1] = new Pair("publicKey", encodeBase64(preKey.publicKey));
            oneTimePreKeys.add(MapsKt.mapOf(preKeyEntries));
         }

         entries[5] = new Pair("oneTimePreKeys", oneTimePreKeys);
         // Keys are registrationId, signalDeviceId, identityKey, signedPreKey, pqPreKey and
         // oneTimePreKeys, and each pre-key map carries keyId and publicKey.
         return MapsKt.mapOf(entries);
      } catch (Throwable thrown) {
         // Any failure, checked or not, is rethrown unchanged to onMethodCall.
         throw rethrow(thrown);
      }
   }

   public Map buildGroupSenderKeyDistribution(Object arguments) {
      // The local user id, the group id and a positive membership epoch are required. The store
      // derives the distribution id from these three.
      Map map = requireObjectMap(arguments, "createGroupSenderKeyDistribution arguments");
      String localUserId = requireNonEmptyString("localUserId", map);
      String groupId = requireNonEmptyString("groupId", map);
      int membershipEpoch = requirePositiveInt("membershipEpoch", map);
      PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
      // The sender address pairs the local user id with the store's current device id.
      SignalProtocolAddress address = new SignalProtocolAddress(localUserId, store.getDeviceId());
      UUID distributionId = store.groupDistributionId(membershipEpoch, localUserId, groupId);
      // GroupSessionBuilder.create creates sender key state for this address and distribution id
      // if the store has none, and returns the distribution message for it.
      SenderKeyDistributionMessage distribution = (new GroupSessionBuilder(store)).create(address, distributionId);
      Pair[] entries = new Pair[6];
      entries[0] = new Pair("senderUserId", localUserId);
      entries[1] = new Pair("senderSignalDeviceId", store.getDeviceId());
      entries[2] = new Pair("groupId", groupId);
      entries[3] = new Pair("membershipEpoch", membershipEpoch);
      entries[4] = new Pair("distributionId", distributionId.toString());
      entries[5] = new Pair("distributionMessage", encodeBase64(distribution.serialize()));
      // The map echoes the sender, group, epoch and distribution id alongside the Base64
      // distribution message, so receivers can feed it to processGroupSenderKeyDistribution.
      return MapsKt.mapOf(entries);
   }

   public Map encryptGroupSenderKeyText(Object arguments) {
      // Builds the same distribution as buildGroupSenderKeyDistribution, then encrypts the trimmed
      // plaintext as UTF-8 under that sender key. Leading and trailing spaces are therefore never
      // encrypted.
      try {
         Map map = requireObjectMap(arguments, "encryptGroupSenderKeyText arguments");
         String localUserId = requireNonEmptyString("localUserId", map);
         String groupId = requireNonEmptyString("groupId", map);
         int membershipEpoch = requirePositiveInt("membershipEpoch", map);
         String plaintext = requireNonEmptyString("plaintext", map);
         PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
         SignalProtocolAddress address = new SignalProtocolAddress(localUserId, store.getDeviceId());
         UUID distributionId = store.groupDistributionId(membershipEpoch, localUserId, groupId);
         // Creating the distribution first makes sure sender key state exists for this
         // distribution id before the group cipher uses it.
         SenderKeyDistributionMessage distribution = (new GroupSessionBuilder(store)).create(address, distributionId);
         // The kind 10 wrapper exposes the store to native code as a SenderKeyStore.
         ProtocolBridgeAdapter senderKeys = new ProtocolBridgeAdapter(store, 10);
         byte[] bytes = plaintext.getBytes(Charsets.UTF_8);

         CiphertextMessage message;
         try {
            try {
               message = Native.GroupCipher_EncryptMessage(address.unsafeNativeHandleWithoutGuard(), distributionId, bytes, senderKeys);
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               // NoSessionException is the one checked exception allowed out unwrapped.
               if (NoSessionException.class.isInstance(e)) {
                  throw e;
               }
               throw ExceptionFilter.unexpected(e);
            }
         } finally {
            Native.keepAlive(address);
         }

         Pair[] entries = new Pair[8];
         entries[0] = new Pair("senderUserId", localUserId);
         entries[1] = new Pair("senderSignalDeviceId", store.getDeviceId());
         entries[2] = new Pair("groupId", groupId);
         entries[3] = new Pair("membershipEpoch", membershipEpoch);
         entries[4] = new Pair("distributionId", distributionId.toString());
         entries[5] = new Pair("distributionMessage", encodeBase64(distribution.serialize()));
         entries[6] = new Pair("type", message.getType());
         entries[7] = new Pair("body", encodeBase64(message.serialize()));
         // The result carries both the distribution message and the ciphertext type and body, so
         // one reply lets receivers set up the sender key and decrypt.
         return MapsKt.mapOf(entries);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void storeSession(SignalProtocolAddress address, SessionRecord record) {
      ((SessionStore)this.target).storeSession(address, record);
   }

   @Override
   public viewcompat.WindowInsetsWrapper onApplyWindowInsets(View view, viewcompat.WindowInsetsWrapper insets) {
      // Fits the action mode view's margins to the system window insets, maintains a status guard
      // view sized to the top margin, and may consume the top inset before dispatching the insets
      // to the view. The returned insets are a new object only when the top inset or the view
      // dispatch changed them.
      viewcompat.WindowInsetsWrapper result = insets;
      viewcompat.InsetsImpl impl = insets.impl;
      // The original top is kept so the insets are rebuilt only when the top value passed on ends
      // up different.
      int originalTop = impl.systemWindowInsets().top;
      delegate.CompatDelegate compatDelegate = (delegate.CompatDelegate)this.target;
      compatDelegate.getClass();
      int newTop = impl.systemWindowInsets().top;
      View actionModeView = compatDelegate.actionModeView;
      boolean showGuard = false;
      // Only an action mode view with margin layout params is adjusted. Without one, the guard is
      // hidden below and the insets pass on unchanged, apart from the view dispatch.
      if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)compatDelegate.actionModeView.getLayoutParams();
         boolean changed;
         if (compatDelegate.actionModeView.isShown()) {
            // Both rects are allocated on first use and reused on later passes.
            if (compatDelegate.insetsRect == null) {
               compatDelegate.insetsRect = new Rect();
               compatDelegate.localInsetsRect = new Rect();
            }

            Rect insetsRect = compatDelegate.insetsRect;
            Rect localInsetsRect = compatDelegate.localInsetsRect;
            // The rect starts as the system window insets. The reflective fit call may adjust it
            // in place before its values are copied into the margins.
            insetsRect.set(impl.systemWindowInsets().left, impl.systemWindowInsets().top, impl.systemWindowInsets().right, impl.systemWindowInsets().bottom);
            ViewGroup subDecor = compatDelegate.subDecor;
            Method computeMethod = FitSystemWindows.method;
            // When the reflective method could not be found, or the call fails, the raw system
            // insets are used.
            if (computeMethod != null) {
               try {
                  computeMethod.invoke(subDecor, insetsRect, localInsetsRect);
               } catch (Exception e) {
                  Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
               }
            }

            int top = insetsRect.top;
            int left = insetsRect.left;
            int right = insetsRect.right;
            viewcompat.WindowInsetsWrapper rootInsets = viewcompat.InsetsLookup.rootInsets(compatDelegate.subDecor);
            // Without root insets, the guard's side margins are 0.
            int rootLeft = rootInsets == null ? 0 : rootInsets.impl.systemWindowInsets().left;
            int rootRight = rootInsets == null ? 0 : rootInsets.impl.systemWindowInsets().right;
            // changed is true only when at least one of the three margins differs, so unchanged
            // insets do not trigger a new setLayoutParams call.
            if (layoutParams.topMargin == top && layoutParams.leftMargin == left && layoutParams.rightMargin == right) {
               changed = false;
            } else {
               layoutParams.topMargin = top;
               layoutParams.leftMargin = left;
               layoutParams.rightMargin = right;
               changed = true;
            }

            Context context = compatDelegate.context;
            // The guard is created once, the first time the top inset is positive, with its height
            // equal to the top margin and its side margins from the root insets. It starts hidden.
            if (top > 0 && compatDelegate.statusGuard == null) {
               compatDelegate.statusGuard = new View(context);
               compatDelegate.statusGuard.setVisibility(View.GONE);
               FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
               guardParams.leftMargin = rootLeft;
               guardParams.rightMargin = rootRight;
               compatDelegate.subDecor.addView(compatDelegate.statusGuard, -1, guardParams);
            } else {
               View guard = compatDelegate.statusGuard;
               if (guard != null) {
                  ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams)guard.getLayoutParams();
                  int topMargin = layoutParams.topMargin;
                  // Existing guard params are rewritten only when the height or a side margin
                  // differs, which avoids a layout request on every pass.
                  if (guardParams.height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                     guardParams.height = topMargin;
                     guardParams.leftMargin = rootLeft;
                     guardParams.rightMargin = rootRight;
                     compatDelegate.statusGuard.setLayoutParams(guardParams);
                  }
               }
            }

            View guard = compatDelegate.statusGuard;
            // showGuard is true whenever a guard view exists, even when the current top margin is
            // 0.
            showGuard = guard != null;
            // The colour is chosen only when the guard is not yet visible. The light status bar
            // flag selects between two colour resources.
            if (showGuard && guard.getVisibility() != View.VISIBLE) {
               View guardView = compatDelegate.statusGuard;
               guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0 ? context.getColor(2131099654) : context.getColor(2131099653));
            }

            // Unless action mode overlays the content, a shown guard takes the top inset for
            // itself and the top passed on becomes 0.
            if (!compatDelegate.overlayActionMode && showGuard) {
               newTop = 0;
            }
         } else if (layoutParams.topMargin != 0) {
            layoutParams.topMargin = 0;
            changed = true;
         } else {
            changed = false;
         }

         if (changed) {
            compatDelegate.actionModeView.setLayoutParams(layoutParams);
         }
      }

      View guard = compatDelegate.statusGuard;
      if (guard != null) {
         // Runs on every pass, so the guard is hidden whenever showGuard stayed false, including
         // when there is no usable action mode view.
         guard.setVisibility(showGuard ? View.VISIBLE : View.GONE);
      }

      // When the top inset changed, new insets keep the original left, right and bottom values
      // with the new top, built by the builder matching the SDK level.
      if (originalTop != newTop) {
         int left = impl.systemWindowInsets().left;
         int right = impl.systemWindowInsets().right;
         int bottom = impl.systemWindowInsets().bottom;
         int sdkInt = Build.VERSION.SDK_INT;
         viewcompat.InsetsBuilder builder;
         if (sdkInt >= 30) {
            builder = new viewcompat.InsetsBuilderApi30(insets);
         } else if (sdkInt >= 29) {
            builder = new viewcompat.InsetsBuilderApi29(insets);
         } else {
            builder = new viewcompat.InsetsBuilderBase(insets);
         }

         builder.setSystemWindowInsets(graphics.InsetValues.of(left, newTop, right, bottom));
         result = builder.build();
      }

      WindowInsets platformInsets = result.unwrap();
      if (platformInsets != null) {
         // The view's own dispatch may change the insets. The result is rewrapped only when it
         // differs from the unwrapped input.
         WindowInsets dispatched = viewcompat.InsetsDispatch.apply(view, platformInsets);
         if (!dispatched.equals(platformInsets)) {
            result = viewcompat.WindowInsetsWrapper.wrap(dispatched, view);
         }
      }

      return result;
   }

   public void processGroupSenderKeyDistribution(Object arguments) {
      // Decodes and parses a sender key distribution message from the given sender and records it
      // in the store through the kind 10 wrapper, so later group messages from that sender can be
      // decrypted. It returns nothing; onMethodCall answers true on success.
      try {
         Map map = requireObjectMap(arguments, "processGroupSenderKeyDistribution arguments");
         String senderUserId = requireNonEmptyString("senderUserId", map);
         int senderDeviceId = requirePositiveInt("senderSignalDeviceId", map);
         String distributionText = requireNonEmptyString("distributionMessage", map);
         SignalProtocolAddress sender = new SignalProtocolAddress(senderUserId, senderDeviceId);
         PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
         ProtocolBridgeAdapter senderKeys = new ProtocolBridgeAdapter(store, 10);
         // The trimmed Base64 text is decoded. Malformed Base64 throws IllegalArgumentException
         // before any native call.
         byte[] serialized = decodeBase64(distributionText);

         long messageHandle;
         try {
            messageHandle = Native.SenderKeyDistributionMessage_Deserialize(serialized);
         } catch (RuntimeException | Error e) {
            throw e;
         } catch (Exception e) {
            // The parse errors allowed out unwrapped are invalid message, invalid version, legacy
            // message and invalid key.
            if (InvalidMessageException.class.isInstance(e)) {
               throw e;
            }
            if (InvalidVersionException.class.isInstance(e)) {
               throw e;
            }
            if (LegacyMessageException.class.isInstance(e)) {
               throw e;
            }
            if (InvalidKeyException.class.isInstance(e)) {
               throw e;
            }
            throw ExceptionFilter.unexpected(e);
         }

         SenderKeyDistributionMessage distribution = new SenderKeyDistributionMessage(messageHandle);

         try {
            try {
               try {
                  Native.GroupSessionBuilder_ProcessSenderKeyDistributionMessage(sender.unsafeNativeHandleWithoutGuard(), distribution.unsafeNativeHandleWithoutGuard(), senderKeys);
               } catch (RuntimeException | Error e) {
                  throw e;
               } catch (Exception e) {
                  throw ExceptionFilter.unexpected(e);
               }
            } finally {
               // Both handles are kept alive until the native processing call has returned, the
               // message first and then the sender address.
               Native.keepAlive(distribution);
            }
         } finally {
            Native.keepAlive(sender);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public String encryptDirectText(Object arguments) throws JSONException {
      // Encrypts the trimmed plaintext once per receiver device, first building a session from the
      // device's pre-key bundle when none exists. It then returns a JSON envelope with one entry
      // per device. Non-map device entries are skipped. A failure on any device throws, and no
      // envelope is returned, even for devices already handled.
      try {
         Map map = requireObjectMap(arguments, "encryptDirectText arguments");
         String localUserId = requireNonEmptyString("localUserId", map);
         String remoteUserId = requireNonEmptyString("remoteUserId", map);
         String plaintext = requireNonEmptyString("plaintext", map);
         List devices = requireDeviceList(map);
         PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
         SignalProtocolAddress localAddress = new SignalProtocolAddress(localUserId, store.getDeviceId());
         JSONArray messages = new JSONArray();
         Iterator iterator = devices.iterator();

         while(iterator.hasNext()) {
            Object entry = iterator.next();
            Map device = entry instanceof Map ? (Map)entry : null;
            if (device == null) {
               continue;
            }

            String receiverUserId = requireNonEmptyString("userId", device);
            String receiverDeviceId = requireNonEmptyString("deviceId", device);
            int receiverSignalDeviceId = requirePositiveInt("signalDeviceId", device);
            SignalProtocolAddress address = new SignalProtocolAddress(receiverUserId, receiverSignalDeviceId);
            // The bundle fields are read only for devices without a stored session. For devices
            // that already have a session, any bundle data sent along is ignored.
            if (!store.containsSession(address)) {
               // signedPreKey and pqPreKey must both be maps here, while the one-time pre-key
               // below is optional.
               Map signedPreKeyMap = requireObjectMap(device.get("signedPreKey"), "signedPreKey");
               Map pqPreKeyMap = requireObjectMap(device.get("pqPreKey"), "pqPreKey");
               Object oneTimeEntry = device.get("oneTimePreKey");
               Map oneTimeMap = oneTimeEntry instanceof Map ? (Map)oneTimeEntry : null;

               ECPublicKey oneTimePreKey = null;
               if (oneTimeMap != null) {
                  Object publicKeyValue = oneTimeMap.get("publicKey");
                  if (publicKeyValue != null) {
                     String encoded = publicKeyValue.toString();
                     if (encoded != null) {
                        // A blank public key string counts as absent, so no one-time pre-key is
                        // used.
                        if (StringsKt.isBlank(encoded)) {
                           encoded = null;
                        }

                        if (encoded != null) {
                           byte[] raw = decodeBase64(encoded);
                           oneTimePreKey = new ECPublicKey(Native.ECPublicKey_Deserialize(raw, 0, raw.length));
                        }
                     }
                  }
               }

               // The one-time pre-key is optional. If it is absent, not a map, or has a blank
               // publicKey, the id passed on is NULL_PRE_KEY_ID and its keyId is not read. If it is
               // present, its keyId must be positive.
               int oneTimePreKeyId = oneTimePreKey == null ? PreKeyBundle.NULL_PRE_KEY_ID : requirePositiveInt("keyId", oneTimeMap);
               // registrationId comes from the device map, and signalDeviceId is read again,
               // giving the same value as receiverSignalDeviceId above.
               int registrationId = requirePositiveInt("registrationId", device);
               int bundleDeviceId = requirePositiveInt("signalDeviceId", device);
               int signedPreKeyId = requirePositiveInt("keyId", signedPreKeyMap);
               byte[] signedPublicBytes = decodeBase64(requireNonEmptyString("publicKey", signedPreKeyMap));
               ECPublicKey signedPreKey = new ECPublicKey(Native.ECPublicKey_Deserialize(signedPublicBytes, 0, signedPublicBytes.length));
               byte[] signedSignature = decodeBase64(requireNonEmptyString("signature", signedPreKeyMap));
               // The identity key is taken from the top level of the device map, not from either
               // pre-key map.
               IdentityKey identityKey = new IdentityKey(decodeBase64(requireNonEmptyString("identityKey", device)));
               int kyberPreKeyId = requirePositiveInt("keyId", pqPreKeyMap);
               byte[] kyberPublicBytes = decodeBase64(requireNonEmptyString("publicKey", pqPreKeyMap));
               // The Kyber public key is deserialized over the whole decoded array.
               KEMPublicKey kyberPreKey = new KEMPublicKey(Native.KyberPublicKey_DeserializeWithOffsetLength(kyberPublicBytes, 0, kyberPublicBytes.length));
               byte[] kyberSignature = decodeBase64(requireNonEmptyString("signature", pqPreKeyMap));
               // The guard may wrap a null one-time key. It is closed on both paths, and a close
               // failure after a constructor failure is attached to the original error as
               // suppressed.
               NativeHandleGuard oneTimeGuard = new NativeHandleGuard(oneTimePreKey);

               PreKeyBundle bundle;
               try {
                  bundle = new PreKeyBundle(registrationId, bundleDeviceId, oneTimePreKeyId, oneTimePreKey, signedPreKeyId, signedPreKey, signedSignature, identityKey, kyberPreKeyId, kyberPreKey, kyberSignature);
               } catch (Throwable e) {
                  try {
                     oneTimeGuard.close();
                  } catch (Throwable closeError) {
                     e.addSuppressed(closeError);
                  }
                  throw e;
               }

               oneTimeGuard.close();
               // The current time is passed to native code in epoch milliseconds.
               Instant now = Instant.now();

               try {
                  try {
                     try {
                        try {
                           // The store itself serves as the identity store, and a kind 8 wrapper
                           // serves as the session store. Invalid key and untrusted identity
                           // errors pass through unwrapped.
                           Native.SessionBuilder_ProcessPreKeyBundle(bundle.unsafeNativeHandleWithoutGuard(), address.unsafeNativeHandleWithoutGuard(), new ProtocolBridgeAdapter(store, 8), store, now.toEpochMilli());
                        } catch (RuntimeException | Error e) {
                           throw e;
                        } catch (Exception e) {
                           if (InvalidKeyException.class.isInstance(e)) {
                              throw e;
                           }
                           if (UntrustedIdentityException.class.isInstance(e)) {
                              throw e;
                           }
                           throw ExceptionFilter.unexpected(e);
                        }
                     } finally {
                        Native.keepAlive(localAddress);
                     }
                  } finally {
                     Native.keepAlive(address);
                  }
               } finally {
                  Native.keepAlive(bundle);
               }
            }

            // The plaintext is encoded as UTF-8 for each device, giving the same bytes every time.
            byte[] bytes = plaintext.getBytes(Charsets.UTF_8);
            Instant now = Instant.now();
            CiphertextMessage message;
            try {
               try {
                  try {
                     // The session cipher encrypts with the session for this address.
                     // NoSessionException and UntrustedIdentityException pass through unwrapped.
                     message = Native.SessionCipher_EncryptMessage(bytes, address.unsafeNativeHandleWithoutGuard(), new ProtocolBridgeAdapter(store, 8), store, now.toEpochMilli());
                  } catch (RuntimeException | Error e) {
                     throw e;
                  } catch (Exception e) {
                     if (NoSessionException.class.isInstance(e)) {
                        throw e;
                     }
                     if (UntrustedIdentityException.class.isInstance(e)) {
                        throw e;
                     }
                     throw ExceptionFilter.unexpected(e);
                  }
               } finally {
                  Native.keepAlive(localAddress);
               }
            } finally {
               Native.keepAlive(address);
            }

            // Each entry echoes the receiver's app-level deviceId alongside the Signal device id.
            // decryptDirectText selects by receiverSignalDeviceId and, when given, receiverUserId.
            JSONObject outgoing = new JSONObject().put("receiverUserId", receiverUserId).put("receiverDeviceId", receiverDeviceId).put("receiverSignalDeviceId", receiverSignalDeviceId).put("type", message.getType());
            messages.put(outgoing.put("body", encodeBase64(message.serialize())));
         }

         // An empty device list, or one holding only non-map entries, produces no messages and is
         // rejected.
         if (messages.length() == 0) {
            throw new IllegalArgumentException("No Signal recipient devices are available.");
         } else {
            // plaintextLength is the length of the trimmed text in UTF-16 chars, not in encrypted
            // bytes. For example "héllo" gives 5.
            return new JSONObject().put("scheme", "example-signal-v1").put("algorithm", "libsignal-pqxdh-double-ratchet").put("plaintextLength", plaintext.length()).put("senderUserId", localUserId).put("senderSignalDeviceId", store.getDeviceId()).put("remoteUserId", remoteUserId).put("messages", messages).toString();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Accepts either the envelope string itself or a map with an "envelope" entry and, optionally,
    * the receiver's "localUserId". Missing or mistyped envelope fields raise JSONException from
    * the getters.
    */
   public String decryptDirectText(Object arguments) throws JSONException {
      try {
         String envelopeText;
         if (arguments instanceof String) {
            envelopeText = (String)arguments;
         } else if (arguments instanceof Map) {
            Object envelopeValue = ((Map)arguments).get("envelope");
            envelopeText = envelopeValue != null ? envelopeValue.toString() : null;
         } else {
            envelopeText = null;
         }

         // Any argument that is neither a String nor a Map, and a map without an envelope entry,
         // is rejected here.
         if (envelopeText == null) {
            throw new IllegalArgumentException("Signal envelope is required.");
         }

         // Text that is not a JSON object throws JSONException.
         JSONObject envelope = new JSONObject(envelopeText);
         // optString returns an empty string for a missing scheme, so an envelope without one is
         // rejected as unsupported.
         if (!Objects.equals(envelope.optString("scheme"), "example-signal-v1")) {
            throw new IllegalArgumentException("Unsupported Signal envelope.");
         }

         // The sender user id and device id are required and form the remote address that the
         // session is looked up by.
         String senderUserId = envelope.getString("senderUserId");
         int senderDeviceId = envelope.getInt("senderSignalDeviceId");
         JSONArray messages = envelope.getJSONArray("messages");
         int length = messages.length();
         PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
         JSONObject ownMessage = null;

         // Matching uses the Signal device id and, when the map names a localUserId, that user;
         // the first match wins. A message without receiverSignalDeviceId reads as 0 through optInt.
         Object localUserId = arguments instanceof Map ? ((Map)arguments).get("localUserId") : null;
         for(int index = 0; index < length; ++index) {
            JSONObject candidate = messages.getJSONObject(index);
            // Example: with store device id 3 and localUserId "u1", an entry for device 3 and user
            // "u2" is skipped and the next entry for device 3 and "u1" is chosen. Without a
            // localUserId, the first entry for device 3 wins.
            if (candidate.optInt("receiverSignalDeviceId") == store.getDeviceId() && (localUserId == null || localUserId.toString().equals(candidate.optString("receiverUserId")))) {
               ownMessage = candidate;
               break;
            }
         }

         if (ownMessage == null) {
            throw new IllegalArgumentException("No Signal message for this device.");
         }

         String receiverUserId = ownMessage.getString("receiverUserId");
         // The local address uses the receiver user id from the selected entry, paired with this
         // store's device id.
         SignalProtocolAddress localAddress = new SignalProtocolAddress(receiverUserId, store.getDeviceId());
         SignalProtocolAddress remoteAddress = new SignalProtocolAddress(senderUserId, senderDeviceId);
         byte[] body = decodeBase64(ownMessage.getString("body"));
         int type = ownMessage.getInt("type");
         // The store provides all the stores the session cipher needs for the remote sender's
         // address.
         SessionCipher cipher = new SessionCipher(store, remoteAddress);

         byte[] plaintext;
         // A pre-key message also establishes the session.
         if (type == CiphertextMessage.PREKEY_TYPE) {
            long messageHandle;
            try {
               messageHandle = Native.PreKeySignalMessage_Deserialize(body);
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               // The parse errors allowed out unwrapped for a pre-key message are invalid message,
               // invalid version, legacy message and invalid key.
               if (InvalidMessageException.class.isInstance(e)) {
                  throw e;
               }
               if (InvalidVersionException.class.isInstance(e)) {
                  throw e;
               }
               if (LegacyMessageException.class.isInstance(e)) {
                  throw e;
               }
               if (InvalidKeyException.class.isInstance(e)) {
                  throw e;
               }
               throw ExceptionFilter.unexpected(e);
            }

            PreKeySignalMessage message = new PreKeySignalMessage(messageHandle);
            try (NativeHandleGuard messageGuard = new NativeHandleGuard(message);
                 NativeHandleGuard remoteGuard = new NativeHandleGuard(remoteAddress);
                 NativeHandleGuard localGuard = new NativeHandleGuard(localAddress)) {
               // Only the cipher's declared checked exceptions are allowed out of the pre-key decrypt.
               // The guards close the message and both addresses when the block exits, whether or
               // not it succeeds.
               plaintext = cipher.decrypt(message);
            }
         } else {
            long messageHandle;
            try {
               messageHandle = Native.SignalMessage_Deserialize(body);
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               if (InvalidMessageException.class.isInstance(e)) {
                  throw e;
               }
               if (InvalidVersionException.class.isInstance(e)) {
                  throw e;
               }
               if (InvalidKeyException.class.isInstance(e)) {
                  throw e;
               }
               if (LegacyMessageException.class.isInstance(e)) {
                  throw e;
               }
               throw ExceptionFilter.unexpected(e);
            }

            SignalMessage message = new SignalMessage(messageHandle);
            try (NativeHandleGuard messageGuard = new NativeHandleGuard(message);
                 NativeHandleGuard remoteGuard = new NativeHandleGuard(remoteAddress);
                 NativeHandleGuard localGuard = new NativeHandleGuard(localAddress)) {
               // Any type other than PREKEY_TYPE is parsed as a plain SignalMessage, which needs an existing
               // session. NoSessionException is one of the exceptions allowed out.
               plaintext = cipher.decrypt(message);
            }
         }

         // The decrypted bytes are read back as UTF-8, matching how encryptDirectText encoded
         // them.
         return new String(plaintext, Charsets.UTF_8);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public String decryptGroupSenderKeyText(Object arguments) {
      // Only the sender's user id, positive Signal device id and Base64 body are read. The body is
      // trimmed, decoded and decrypted with the sender keys held in the store.
      try {
         Map map = requireObjectMap(arguments, "decryptGroupSenderKeyText arguments");
         String senderUserId = requireNonEmptyString("senderUserId", map);
         int senderDeviceId = requirePositiveInt("senderSignalDeviceId", map);
         String body = requireNonEmptyString("body", map);
         SignalProtocolAddress sender = new SignalProtocolAddress(senderUserId, senderDeviceId);
         PreferenceProtocolStore store = (PreferenceProtocolStore)this.target;
         // The kind 10 wrapper lets native code load the sender key state stored by
         // processGroupSenderKeyDistribution or buildGroupSenderKeyDistribution.
         ProtocolBridgeAdapter senderKeys = new ProtocolBridgeAdapter(store, 10);
         byte[] ciphertext = decodeBase64(body);

         byte[] plaintext;
         try {
            try {
               plaintext = Native.GroupCipher_DecryptMessage(sender.unsafeNativeHandleWithoutGuard(), ciphertext, senderKeys);
            } catch (RuntimeException | Error e) {
               throw e;
            } catch (Exception e) {
               // Legacy, duplicate, invalid message and missing session errors pass through
               // unwrapped. A repeated message therefore surfaces as DuplicateMessageException.
               if (LegacyMessageException.class.isInstance(e)) {
                  throw e;
               }
               if (DuplicateMessageException.class.isInstance(e)) {
                  throw e;
               }
               if (InvalidMessageException.class.isInstance(e)) {
                  throw e;
               }
               if (NoSessionException.class.isInstance(e)) {
                  throw e;
               }
               throw ExceptionFilter.unexpected(e);
            }
         } finally {
            Native.keepAlive(sender);
         }

         return new String(plaintext, Charsets.UTF_8);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The value is added to the builder only when the condition holds.
    */
   public void addIf(int value, boolean condition) {
      media.IntSetBuilder builder = (media.IntSetBuilder)this.target;
      if (condition) {
         builder.add(value);
      } else {
         builder.getClass();
      }
   }

   @Override
   public void endTracks() {
      ((extract.ExtractorSink)this.target).endTracks();
   }

   @Override
   public SenderKeyRecord loadSenderKey(SignalProtocolAddress address, UUID distributionId) {
      return ((SenderKeyStore)this.target).loadSenderKey(address, distributionId);
   }

   @Override
   public void accept(Object client, Object completion) {
      // Builds the request parcel in a fixed order: the service interface token, a callback stub
      // that completes the given handle, and then the wrapped request params. It then hands the
      // parcel to the service with transaction code 1.
      com.google.android.gms.common.internal.BaseGmsClient gmsClient = (gmsclient.ClientImpl)client;
      tasks.CompletionHandle completionHandle = (tasks.CompletionHandle)completion;
      gmsclient.ResultCallbackStub callback = new gmsclient.ResultCallbackStub(completionHandle, 0);
      app.model.BinderProxy service = (gmsclient.ServiceProxy)gmsClient.getService();
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(service.descriptor);
      parcels.ParcelWriter.writeCallback(parcel, callback);
      parcels.ParcelWriter.writeParcelable(parcel, (gmsclient.RequestParams)this.target);
      service.transact(parcel, 1);
   }

   /**
    * Keeps only the request params as target. The accept method writes them into the parcel.
    */
   public ProtocolBridgeAdapter(gmsclient.ApiClient client, gmsclient.RequestParams params) {
      this.kind = 24;
      this.target = params;
   }

   /**
    * The protocol store is built from the application context rather than from the context passed
    * in, so the store is not tied to the caller's component.
    */
   public ProtocolBridgeAdapter(Context context) {
      this.kind = 26;
      Context applicationContext = context.getApplicationContext();
      this.target = new PreferenceProtocolStore(applicationContext);
   }

   /**
    * getClass throws NullPointerException for a null info, so a kind 16 instance always holds a
    * ContentInfo.
    */
   public ProtocolBridgeAdapter(ContentInfo info) {
      this.kind = 16;
      info.getClass();
      this.target = info;
   }

   /**
    * Kind 27 leaves target null. Every other kind gets a new IntSetBuilder that addIf writes into.
    */
   public ProtocolBridgeAdapter(int kind) {
      this.kind = kind;
      switch (kind) {
         case 27:
            return;
         default:
            this.target = new media.IntSetBuilder(1);
            return;
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at each call site, so the compiler needs no throws
      // clause. At run time the cast is erased, and the original throwable, checked or not, is
      // thrown unchanged. The return type lets callers write "throw rethrow(thrown)" so the
      // compiler knows that path ends.
      throw (T)thrown;
   }
}
