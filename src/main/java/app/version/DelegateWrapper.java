/*
 * Adapts one untyped delegate object to whichever of many unrelated interfaces a caller uses,
 * together with an integer kind fixed at construction. Each method casts the delegate to the type
 * it needs, so a method works only on an instance built around a matching object; a mismatched
 * delegate fails with ClassCastException. The constructors, handleError, complete and toString
 * switch on the kind, while every other method follows the delegate alone. Uses include reading
 * notification fields from a Bundle with a short/long key fallback, answering Flutter
 * accessibility and restoration messages, forwarding an image reader while rewrapping its images,
 * merging several timed sources by their earliest timestamp, and driving a dispatcher's output
 * sink.
 */
package app.version;

import core.ImageReaderProxy;
import core.ImageProxy;
import core.ImageHolder;

import source.TimedSource;

import engine.AudioAttributesApi29;

import restore.RestorationChannel;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.StringCodec;

import camera.ImageConfigs;
import camera.ImageListener;
import camera.Value;

import media.AudioConfig;
import media.AudioHelper;
import media.Constants;
import media.Frame;
import media.Output;
import media.OutputSink;

import control.Controller;

import build.BuildInfo;

import headers.ConfigHolder;
import headers.ConfigSource;
import headers.HeaderExtras;
import headers.HeaderSource;
import headers.RequestHeaders;

import refresh.Refreshable;

import metadata.MetadataHolder;

import session.ListenerSetter;
import session.Wrapper;

import playback.Pipeline;
import playback.Stage;

import dispatch.Dispatcher;

import stream.LoadingSource;
import stream.FrameSet;
import stream.Outputs;

import platform.AccessibilityChannel;

import adapter.Adapter;

import reply.KeyboardMessageHandler;

import inject.ContextHolder;
import inject.Resolver;

import config.ConfigFactory;

import provider.Provider;

import loader.Loader;

import holder.Holder;

import future.RequestState;

import check.Preconditions;

import options.RawOptions;

import navigation.NavigationHandler;

import info.InfoWrapper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.Surface;
import android.view.accessibility.AccessibilityEvent;

import io.flutter.view.AccessibilityBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;

public final class DelegateWrapper implements futures.Callback, TimedSource, BasicMessageChannel.MessageHandler, MethodChannel.MethodCallHandler, ImageReaderProxy, OutputSink, Resolver, Outputs, Refreshable {
    /**
     * Nothing in this class reads or writes it; volatile makes a write from one thread visible to
     * reads on another.
     */
    public static volatile DelegateWrapper sInstance;
    // Selects which role this instance plays and how the delegate is interpreted.
    public final int kind;
    /**
     * Untyped target that each instance method casts to the type it expects. It is not final, and
     * the int-only constructor with kind 1 leaves it null.
     */
    public Object delegate;

    /**
     * Stores the delegate as given, with no copy or type check, so the caller must pair it with
     * the methods it will later call.
     */
    public DelegateWrapper(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * A null image stays null, so the acquire methods can pass through "no image available". Any
     * other image is wrapped with its own width and height, default configs and the timestamp read
     * from its image info.
     */
    public static ImageHolder wrapImage(ImageProxy image) {
        if (image == null) {
            return null;
        }
        ImageConfigs configs = ImageConfigs.DEFAULT;
        return new ImageHolder(image, new Size(image.getWidth(), image.getHeight()), new InfoWrapper(new MetadataHolder(null, configs, image.getImageInfo().getTimestamp())));
    }

    /**
     * The flag counts under either prefix: the replace turns "gcm.n.e" into "gcm.notification.e",
     * and only the exact text "1" matches, so "true" does not.
     */
    public static boolean isNotificationMessage(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * source.getClass() throws NullPointerException when INSTANCE is null, so a missing singleton
     * fails here rather than inside ConfigHolder.
     */
    public static ConfigHolder createDefaultConfig() {
        ConfigSource source = ConfigSource.INSTANCE;
        source.getClass();
        return new ConfigHolder(source);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The cast to T is erased at run time, so x is thrown unchanged. The RuntimeException
        // return type only lets callers write throw rethrow(t), and the method never returns.
        throw (T) x;
    }

    /**
     * Used for log text: "gcm.n.title" becomes "title", while keys with the long prefix or no
     * prefix come back unchanged.
     */
    public static String stripNotificationPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring("gcm.n.".length()) : key;
    }

    /**
     * Expects a Holder whose value is a Controller, and detaches that controller by setting its
     * delegate to null.
     */
    public void clearCallback() {
        ((Controller) ((Holder) this.delegate).value).setDelegate(null);
    }

    /**
     * Copies the bundle, then removes every key that neither starts with "google.c.a." nor equals
     * "from". The loop walks the original's keys, so removing from the copy never disturbs
     * iteration; for example, keys from, google.c.a.e and gcm.n.title leave only the first two.
     */
    public Bundle paramsForAnalyticsIntent() {
        Bundle bundle = (Bundle) this.delegate;
        Bundle extras = new Bundle(bundle);
        for (String key : bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                extras.remove(key);
            }
        }
        return extras;
    }

    /**
     * Builds RequestHeaders from the map returned by the HeaderSource delegate and attaches a
     * fresh HeaderExtras.
     */
    public RequestHeaders createResponse() {
        Map map = ((HeaderSource) this.delegate).getHeaders();
        HeaderExtras extras = new HeaderExtras();
        RequestHeaders headers = new RequestHeaders(map);
        headers.extras = extras;
        return headers;
    }

    /**
     * Accepts "1" or "true" in any case. A missing key gives null, which Boolean.parseBoolean
     * treats as false.
     */
    public boolean getBoolean(String key) {
        String string = getString(key);
        return "1".equals(string) || Boolean.parseBoolean(string);
    }

    /**
     * Returns null when the key is missing or empty, and also when the text is not an int, such as
     * "12.5" or a value beyond int range. In that last case the failure is logged with the short
     * key.
     */
    public Integer getInteger(String key) {
        String string = getString(key);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + string + ") into an int");
            return null;
        }
    }

    /**
     * Returns null for a missing, empty or malformed value, so callers cannot tell these cases
     * apart. Only the malformed case is logged.
     */
    public JSONArray getJsonArray(String str) {
        String string = getString(str);
        JSONArray jSONArray = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                jSONArray = new JSONArray(string);
            } catch (JSONException e) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(str) + ": " + string + ", falling back to default");
            }
        }
        return jSONArray;
    }

    /**
     * The array must hold at least two entries, or the whole setting is dropped. For example, [0,
     * 200, 100] gives {0, 200, 100}. optLong yields 0 for an entry that is not a number instead of
     * failing.
     */
    public long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        long[] jArr = null;
        if (jsonArray == null) {
            return null;
        }
        try {
            // A length-1 array is sent into the catch below by throwing, so it shares the same log
            // message and null result.
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jsonArray.length();
            jArr = new long[length];
            for (int i = 0; i < length; i++) {
                jArr[i] = jsonArray.optLong(i);
            }
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
        return jArr;
    }

    /**
     * Reads key + "_loc_args" and turns each element into text with optString, so 5 becomes "5".
     * The result is returned as Object[] to serve as format arguments.
     */
    public Object[] getLocalizationArgs(String str) {
        JSONArray jsonArray = getJsonArray(str.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            strArr[i] = jsonArray.optString(i);
        }
        return strArr;
    }

    /**
     * Goes through getString, so the long-prefix fallback applies to the "_loc_key" name too.
     */
    public String getLocalizationKey(String key) {
        return getString(key.concat("_loc_key"));
    }

    /**
     * Returns null for a missing, empty or non-numeric event time; any other value is returned
     * exactly as parsed.
     */
    public Long getNotificationEventTime() {
        String string = getString("gcm.n.event_time");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Long.parseLong(string);
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + string + ") into a long");
            return null;
        }
    }

    /**
     * Resolution order: a literal value under key wins. Otherwise key + "_loc_key" names a string
     * resource in packageName, which is formatted with key + "_loc_args" when that exists. Each
     * failure yields null so the caller keeps its default.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String string = getString(key);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        String localizationKey = getLocalizationKey(key);
        if (TextUtils.isEmpty(localizationKey)) {
            return null;
        }
        int identifier2 = resources.getIdentifier(localizationKey, "string", packageName);
        // getIdentifier returns 0 for an unknown resource name.
        if (identifier2 == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] localizationArgs = getLocalizationArgs(key);
        // Without arguments, the resource text is returned as stored, with no formatting applied.
        if (localizationArgs == null) {
            return resources.getString(identifier2);
        }
        try {
            return resources.getString(identifier2, localizationArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(localizationArgs) + " Default value will be used.", e);
            return null;
        }
    }

    /**
     * Always the shared default UUID, whatever the delegate holds.
     */
    public UUID getUuid() {
        return Constants.DEFAULT_UUID;
    }

    /**
     * Constant 1 for every instance.
     */
    public int getMode() {
        return 1;
    }

    // Falls back to the "gcm.notification." prefix when the "gcm.n." key is absent.
    public String getString(String key) {
        Bundle bundle = (Bundle) this.delegate;
        String replace = key;
        // The long form is tried only when the exact key is absent and starts with the short
        // prefix, for example "gcm.n.title" and then "gcm.notification.title". If neither exists,
        // the original key is looked up and yields null.
        if (!bundle.containsKey(replace) && key.startsWith("gcm.n.")) {
            if (!key.startsWith("gcm.n.")) {
                replace = key;
            } else {
                replace = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(replace)) {
                key = replace;
            }
        }
        return bundle.getString(key);
    }

    /**
     * Expects exactly three entries: a color string for Color.parseColor, then two ints read with
     * optInt (0 when not numeric). For example, ["#FF0000", 1000, 500] gives {0xFFFF0000, 1000,
     * 500}, and a color equal to Color.BLACK is rejected.
     */
    public int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] iArr = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int parseColor = Color.parseColor(jsonArray.optString(0));
            if (parseColor == Color.BLACK) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            iArr[0] = parseColor;
            iArr[1] = jsonArray.optInt(1);
            iArr[2] = jsonArray.optInt(2);
            return iArr;
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
            return null;
        } catch (IllegalArgumentException e2) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + e2.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    /**
     * Failure callback. With kind 2, the ImageProxy delegate is closed and the error is dropped;
     * otherwise the error goes to the RequestState delegate. Anything thrown along the way
     * propagates unchanged, checked or not.
     */
    @Override
    public void handleError(Throwable error) {
        try {
            switch (this.kind) {
                case 2:
                    ((ImageProxy) this.delegate).close();
                    return;
                default:
                    ((RequestState) this.delegate).setException(error);
                    return;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The message must be a map with a "type" string. Tooltip and announce read "message" from its
     * "data" map, while tap, focus and longPress read "nodeId" from the top-level map. Each path
     * replies null exactly once, including when no handler is attached and for unknown types.
     */
    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply reply) {
        AccessibilityChannel channel = (AccessibilityChannel) this.delegate;
        if (channel.accessibilityHandler == null) {
            reply.reply(null);
            return;
        }
        HashMap map = (HashMap) message;
        String type = (String) map.get("type");
        HashMap data = (HashMap) map.get("data");
        switch (type) {
            case "tooltip": {
                String text = (String) data.get("message");
                if (text != null) {
                    // From Android P onward, the tooltip branch sends nothing; only older versions
                    // get a window-state-changed event carrying the text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        break;
                    }
                    AccessibilityBridge accessibilityBridge = channel.accessibilityHandler.bridge;
                    AccessibilityEvent event = accessibilityBridge.obtainAccessibilityEvent(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                    event.getText().add(text);
                    accessibilityBridge.sendAccessibilityEvent(event);
                }
                break;
            }
            case "announce": {
                String text = (String) data.get("message");
                if (text != null) {
                    channel.accessibilityHandler.bridge.rootAccessibilityView.announceForAccessibility(text);
                }
                break;
            }
            case "tap": {
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    channel.accessibilityHandler.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
                break;
            }
            case "focus": {
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    channel.accessibilityHandler.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                break;
            }
            case "longPress": {
                Integer nodeId = (Integer) map.get("nodeId");
                if (nodeId != null) {
                    channel.accessibilityHandler.bridge.sendAccessibilityEvent(nodeId, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
                }
                break;
            }
            default:
                break;
        }
        reply.reply(null);
    }

    /**
     * "put" stores the raw bytes. "get" marks the data as requested and answers at once, unless
     * the store is waiting for data that has not yet arrived. In that case the result is parked in
     * pendingResult. Any other method is reported as not implemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        boolean z3 = false;
        String str = call.method;
        RestorationChannel store = (RestorationChannel) this.delegate;
        if (!str.equals("get")) {
            if (!str.equals("put")) {
                result.notImplemented();
                return;
            }
            Object obj = call.arguments;
            store.data = (byte[]) obj;
            result.success(null);
            return;
        }
        // Set before the wait check, so it is true even when the answer is deferred.
        store.requested = true;
        if (!store.dataReceived && store.waitForData) {
            z3 = true;
        }
        if (!z3) {
            Map data = RestorationChannel.toMap((byte[]) store.data);
            result.success(data);
            return;
        }
        // Only one result is kept; a second deferred get replaces the first.
        store.pendingResult = result;
    }

    /**
     * Success callback. Kind 2 ignores the value. Otherwise the RequestState is completed, and if
     * set itself throws, that throwable becomes the state's exception instead of reaching the
     * caller.
     */
    @Override
    public void complete(Object obj) {
        switch (this.kind) {
            case 2:
                return;
            default:
                RequestState state = (RequestState) this.delegate;
                try {
                    state.set(obj);
                } catch (Throwable th) {
                    state.setException(th);
                }
                return;
        }
    }

    /**
     * Builds the delegate from the kind alone. Kind 1 leaves it null, 13 gives an empty
     * SparseArray and 18 a Holder made with 15. Every other kind gets an empty HashSet, which is
     * the shape LibraryVersionSet locks and reads.
     */
    public DelegateWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                return;
            case 13:
                this.delegate = new SparseArray<>();
                return;
            case 18:
                this.delegate = new Holder(15);
                return;
            default:
                this.delegate = new HashSet<>();
                return;
        }
    }

    /**
     * Registers a channel handler as a side effect. Kind 9 attaches a Holder wrapping this to
     * "flutter/spellcheck" with string messages and leaves the delegate null. Any other kind
     * attaches a NavigationHandler to "flutter/navigation" with JSON messages and keeps that
     * channel as the delegate.
     */
    public DelegateWrapper(BinaryMessenger messenger, int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                Holder holder = new Holder(this, 8);
                new BasicMessageChannel(messenger, "flutter/spellcheck", StringCodec.INSTANCE, null).setMessageHandler(holder);
                return;
            default:
                NavigationHandler handler = new NavigationHandler(3);
                BasicMessageChannel channel = new BasicMessageChannel(messenger, "flutter/navigation", JSONMessageCodec.INSTANCE, null);
                this.delegate = channel;
                channel.setMessageHandler(handler);
                return;
        }
    }

    /**
     * Fixes kind 6 and hooks a KeyboardMessageHandler built around this onto "flutter/keyboard";
     * the delegate stays null.
     */
    public DelegateWrapper(BinaryMessenger messenger) {
        this.kind = 6;
        KeyboardMessageHandler handler = new KeyboardMessageHandler(this);
        new BasicMessageChannel(messenger, "flutter/keyboard", StringCodec.INSTANCE, null).setMessageHandler(handler);
    }

    /**
     * Builds AudioAttributes from the config's content type, flags and usage. Helpers then adjust
     * the builder from Q and from S_V2 upward, keyed on BuildInfo.SDK_INT.
     */
    public DelegateWrapper(AudioConfig config) {
        this.kind = 15;
        AudioAttributes.Builder b = new AudioAttributes.Builder().setContentType(config.contentType).setFlags(config.flags).setUsage(config.usage);
        int i = BuildInfo.SDK_INT;
        if (i >= Build.VERSION_CODES.Q) {
            AudioAttributesApi29.apply(b);
        }
        if (i >= Build.VERSION_CODES.S_V2) {
            AudioHelper.apply(b);
        }
        this.delegate = b.build();
    }

    /**
     * A null bundle fails fast with "data". The copy means later key additions or removals in the
     * caller's bundle do not reach getString.
     */
    public DelegateWrapper(Bundle bundle) {
        this.kind = 4;
        if (bundle == null) {
            throw new NullPointerException("data");
        }
        this.delegate = new Bundle(bundle);
    }

    /**
     * getCues returns this read-only view. It is a view, so later changes to arrayList still show
     * through.
     */
    public DelegateWrapper(ArrayList arrayList) {
        this.kind = 29;
        this.delegate = Collections.unmodifiableList(arrayList);
    }

    public DelegateWrapper(UUID uuid, int i, byte[] bArr) {
        this.kind = 16;
        this.delegate = uuid;
    }

    /**
     * Builds a new Loader on each call from the ContextHolder's context and a fresh ConfigFactory
     * and Provider, each made with 14, so callers never share an instance.
     */
    @Override
    public Object get() {
        Context context = ((ContextHolder) this.delegate).context;
        ConfigFactory configFactory = new ConfigFactory(14);
        Provider provider = new Provider(14);
        return new Loader(context, configFactory, provider);
    }

    public void setListener(ListenerSetter listener) {
    }

    public RawOptions getRawOptions() {
        return null;
    }

    public Wrapper getTexture() {
        return (Wrapper) this.delegate;
    }

    /**
     * Only kind 14 gets a custom form, such as "[Result: <Value: x>]" where x is the Value's own
     * text; every other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 14: {
                String value = "Value: " + (Value) this.delegate;
                return "[Result: <" + value + ">]";
            }
            default:
                return super.toString();
        }
    }

    public boolean isPlaceholder(String str) {
        return false;
    }

    public void setCallback(ListenerSetter listener) {
    }

    /**
     * Seeking to exactly 0 sets the dispatcher's reset flag, and no other position clears it here.
     * The position is recorded before the sink seeks, and handler.getClass() throws
     * NullPointerException if no handler is set.
     */
    @Override
    public void seekTo(long timestampUs) {
        if (timestampUs == 0) {
            ((Dispatcher) this.delegate).reset = true;
        }
        Dispatcher dispatcher = (Dispatcher) this.delegate;
        dispatcher.position = timestampUs;
        dispatcher.handler.getClass();
        dispatcher.sink.seekTo(timestampUs);
    }

    /**
     * Repeats rounds until nothing moves and returns whether any round made progress. For example,
     * with sources at 10 and 50 and a target of 30, the first round advances only the first
     * source. The loop stops once every source reports Long.MIN_VALUE or a round changes nothing.
     */
    @Override
    public boolean advanceTo(long timestampUs) {
        boolean changed = false;
        while (true) {
            long minTimestamp = getMinTimestamp();
            if (minTimestamp == Long.MIN_VALUE) {
                return changed;
            }
            boolean anyChanged = false;
            for (TimedSource source : (TimedSource[]) this.delegate) {
                long sourceTimestamp = source.getMinTimestamp();
                // The equality test offers the earliest source an advance even when its timestamp
                // lies past timestampUs.
                if (sourceTimestamp == minTimestamp || (sourceTimestamp != Long.MIN_VALUE && sourceTimestamp <= timestampUs)) {
                    anyChanged |= source.advanceTo(timestampUs);
                }
            }
            changed |= anyChanged;
            if (!anyChanged) {
                return changed;
            }
        }
    }

    /**
     * Each call marks one stage prepared, and frames are gathered only once the count drops to
     * zero or below. The first pass counts frames to size the array; e.g. stages with 2 and 3
     * frames give 5. The second pass copies them in stage order, then the callback is notified.
     */
    public void onChildPrepared() {
        Pipeline pipeline = (Pipeline) this.delegate;
        int pendingCount = pipeline.pendingCount - 1;
        pipeline.pendingCount = pendingCount;
        if (pendingCount > 0) {
            return;
        }
        int count = 0;
        for (Stage stage : pipeline.stages) {
            stage.prepare();
            count += stage.frameSet.length;
        }
        Frame[] frames = new Frame[count];
        int i2 = 0;
        for (Stage stage2 : pipeline.stages) {
            stage2.prepare();
            int count2 = stage2.frameSet.length;
            for (int i3 = 0; i3 < count2; i3++) {
                stage2.prepare();
                frames[i2] = stage2.frameSet.get(i3);
                i2++;
            }
        }
        // The merged set replaces pipeline.frameSet before the callback runs, so onPrepared sees
        // the final frames.
        pipeline.frameSet = new FrameSet(frames);
        pipeline.callback.onPrepared(pipeline);
    }

    /**
     * ended is set before update() so the update sees the finished state.
     */
    @Override
    public void markComplete() {
        Dispatcher dispatcher = (Dispatcher) this.delegate;
        dispatcher.ended = true;
        dispatcher.update();
    }

    /**
     * A source reporting Long.MIN_VALUE is skipped. If every source does so, or the array is
     * empty, the result is Long.MIN_VALUE rather than Long.MAX_VALUE. For example, {MIN_VALUE, 40,
     * 25} gives 25.
     */
    @Override
    public long getMinTimestamp() {
        long min = Long.MAX_VALUE;
        for (TimedSource source : (TimedSource[]) this.delegate) {
            long sourceTimestamp = source.getMinTimestamp();
            if (sourceTimestamp != Long.MIN_VALUE) {
                min = Math.min(min, sourceTimestamp);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    /**
     * Passes the same position to each source in array order.
     */
    @Override
    public void setPosition(long timestampUs) {
        for (TimedSource source : (TimedSource[]) this.delegate) {
            source.setPosition(timestampUs);
        }
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((ImageReaderProxy) this.delegate).clearOnImageAvailableListener();
    }

    /**
     * An Adapter built from this and the listener is registered on the wrapped reader, rather than
     * the listener itself, together with the given executor.
     */
    @Override
    public void addListener(ImageListener listener, Executor executor) {
        Adapter adapter = new Adapter(this, listener, 8);
        ((ImageReaderProxy) this.delegate).addListener(adapter, executor);
    }

    /**
     * True as soon as any single source is loading.
     */
    @Override
    public boolean isLoading() {
        for (TimedSource source : (TimedSource[]) this.delegate) {
            if (source.isLoading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Models a single event at time 0. A negative position gives index 0, while 0 or later gives
     * -1; for example, -5 gives 0 and 0 gives -1.
     */
    @Override
    public int getNextEventTimeIndex(long positionUs) {
        return positionUs < 0 ? 0 : -1;
    }

    /**
     * Uses the same reduction as getMinTimestamp, but over each source's getMinPosition.
     */
    @Override
    public long getMinPosition() {
        long min = Long.MAX_VALUE;
        for (TimedSource source : (TimedSource[]) this.delegate) {
            long sourcePosition = source.getMinPosition();
            if (sourcePosition != Long.MIN_VALUE) {
                min = Math.min(min, sourcePosition);
            }
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    @Override
    public int getImageFormat() {
        return ((ImageReaderProxy) this.delegate).getImageFormat();
    }

    /**
     * Passes the size straight to the sink after the same handler check as seekTo.
     */
    @Override
    public void resize(int width, int height) {
        Dispatcher dispatcher = (Dispatcher) this.delegate;
        dispatcher.handler.getClass();
        dispatcher.sink.resize(width, height);
    }

    @Override
    public int getBufferCount() {
        return ((ImageReaderProxy) this.delegate).getBufferCount();
    }

    /**
     * The pipeline, not the given source, is what its callback receives.
     */
    @Override
    public void onContinueLoadingRequested(LoadingSource source) {
        Pipeline pipeline = (Pipeline) this.delegate;
        pipeline.callback.onContinueLoadingRequested(pipeline);
    }

    /**
     * One event, matching getEventTime and getNextEventTimeIndex.
     */
    @Override
    public int getEventTimeCount() {
        return 1;
    }

    /**
     * Restarts the sink at dispatcher.position, the value seekTo last stored.
     */
    @Override
    public void resume() {
        Dispatcher dispatcher = (Dispatcher) this.delegate;
        dispatcher.handler.getClass();
        dispatcher.sink.resumeAt(dispatcher.position);
    }

    /**
     * Only event index 0 is valid; any other index fails the precondition.
     */
    @Override
    public long getEventTime(int index) {
        boolean z = true;
        if (index != 0) {
            z = false;
        }
        Preconditions.checkArgument(z);
        // The single event sits at time 0.
        return 0;
    }

    /**
     * The handler check runs first; a null output is replaced by Output.from(output) before it
     * reaches the sink.
     */
    @Override
    public void setOutput(Output output) {
        Dispatcher dispatcher = (Dispatcher) this.delegate;
        dispatcher.handler.getClass();
        if (output == null) {
            output = Output.from(output);
        }
        dispatcher.sink.setOutput(output);
    }

    /**
     * At or after time 0, the whole list delegate is returned; before 0, an empty list. For
     * example, -1 gives no cues and 0 gives all of them.
     */
    @Override
    public List getCues(long positionUs) {
        return positionUs >= 0 ? (List) this.delegate : Collections.emptyList();
    }

    /**
     * Both acquire methods pass the reader's image through wrapImage, so null stays null and any
     * other image is rewrapped with its size and timestamp.
     */
    @Override
    public ImageProxy acquireNextImage() {
        return wrapImage(((ImageReaderProxy) this.delegate).acquireNextImage());
    }

    @Override
    public Surface getSurface() {
        return ((ImageReaderProxy) this.delegate).getSurface();
    }

    @Override
    public ImageProxy acquireLatestImage() {
        return wrapImage(((ImageReaderProxy) this.delegate).acquireLatestImage());
    }

    @Override
    public int getWidth() {
        return ((ImageReaderProxy) this.delegate).getWidth();
    }

    @Override
    public int getHeight() {
        return ((ImageReaderProxy) this.delegate).getHeight();
    }

    @Override
    public void close() {
        ((ImageReaderProxy) this.delegate).close();
    }
}
