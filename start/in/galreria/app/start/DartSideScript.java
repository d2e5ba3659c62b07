/*
 * Plays the Dart side of MainActivity's channels from a script file under Robolectric and prints a
 * transcript. Calls the activity makes into Dart on its four channels are printed and answered
 * with null. Script lines drive calls into the activity, new intents, or answers to the pending
 * permission prompt. A snapshot of existing notifications taken before each line lets only newly
 * posted ones be printed. fromJson and toJson convert between org.json values and the plain maps,
 * lists and scalars that method calls carry.
 */
package in.galreria.app.start;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import in.galreria.app.MainActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity under Robolectric and plays the Dart side from the script named by
 * -Dscript. Lines: "<channel> <method> <JSON arguments>", "intent <uri>", "permission granted|denied".
 * After each line, every notification that the line posted is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSideScript {
    /**
     * Extra naming the requested permissions; the answer copies it from the request intent.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DartExecutor dart = activity.getFlutterEngine().dartExecutor;
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        for (String channel : new String[] {activity.notificationPermissionChannelName, activity.installStateChannelName,
                activity.signalProtocolChannelName, activity.screenSecurityChannelName}) {
            dart.setDartHandler(channel, (message, reply) -> {
                MethodCall call = (MethodCall) message;
                System.out.println("to Dart  " + channel + " " + call.method + " " + toJson(call.arguments));
                reply.reply(null);
            });
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            // A limit of 3 keeps the JSON arguments whole even when they contain spaces.
            String[] parts = line.trim().split("\\s+", 3);
            // A blank line splits to one empty part, so it is skipped like a # comment line.
            if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            // An identity set compares by reference, so a notification counts as new only if its
            // object was not already posted.
            Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());
            shown.addAll(shadowOf(notifications).getAllNotifications());
            if (parts[0].equals("intent")) {
                // Intent and permission lines need a second word, or parts[1] is out of bounds.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(parts[1])));
            } else if (parts[0].equals("permission")) {
                // Any word other than granted is a denial.
                boolean granted = parts[1].equals("granted");
                if (granted) shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
                // Answered through the activity's result dispatch, as Android does, which also ends
                // the activity's request in progress.
                Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
                // The answer needs a permission prompt started by an earlier request line; it
                // echoes the requested names with one result, 0 if granted and -1 if denied.
                Intent answer = new Intent()
                    .putExtra(PERMISSION_NAMES, ask.getStringArrayExtra(PERMISSION_NAMES))
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {granted ? 0 : -1});
                shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, answer);
            } else {
                // Any JSON value may follow the method; with no third part, the call's arguments
                // are null.
                Object arguments = parts.length > 2 ? fromJson(new JSONTokener(parts[2]).nextValue()) : null;
                // The reply envelope goes through MethodChannel.deliver with a Result that prints
                // success, error or notImplemented.
                dart.sendFromDart(parts[0], new MethodCall(parts[1], arguments),
                    reply -> MethodChannel.deliver(reply, new MethodChannel.Result() {
                        @Override
                        public void success(Object result) {
                            System.out.println("reply    success " + toJson(result));
                        }

                        @Override
                        public void error(String code, String message, Object details) {
                            System.out.println("reply    error " + code + ": " + message);
                        }

                        @Override
                        public void notImplemented() {
                            System.out.println("reply    notImplemented");
                        }
                    }));
            }
            // Only still-active notifications are scanned, so one posted and cancelled within the
            // same line is not printed.
            for (StatusBarNotification posted : shadowOf(notifications).getActiveNotifications()) {
                Notification notification = posted.getNotification();
                if (shown.contains(notification)) continue;
                // A notification with no content intent, or with an intent that has no data,
                // prints deep link none.
                Intent tap = notification.contentIntent == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
                String deepLink = tap == null ? null : tap.getDataString();
                System.out.println("posted   id " + posted.getId()
                    + ", title " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ", text " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                    + ", deep link " + (deepLink == null ? "none" : deepLink));
            }
        }
    }

    /**
     * Recurses, so nested objects become HashMaps and arrays become lists; JSONObject.NULL becomes
     * null and other scalars pass through unchanged.
     */
    private static Object fromJson(Object value) throws Exception {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(fromJson(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Falls back to String.valueOf when JSONObject.wrap returns null.
     */
    private static String toJson(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? String.valueOf(value) : wrapped.toString();
    }
}
