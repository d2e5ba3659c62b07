/*
 * Exercises MainActivity's method channels under Robolectric by sending calls through the engine's
 * DartExecutor as Dart would, then checking the reply envelopes. Each test gets a fresh activity
 * from start. call captures the raw reply, and success unwraps a success result. The tests cover
 * notification permission status and requests, posting notifications with deep links, tap intents
 * reaching Dart, the no-backup install marker, the secure-screen flag and unknown methods.
 */
package in.galreria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelsTest {
    private static final String PERMISSION = "galreria_app/notification_permission";
    /**
     * Placed in a reply slot before sending, so a test can tell a deferred reply from a null one.
     */
    private static final String NOT_ANSWERED = "not answered";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() {
        // setup runs create, start and resume, so the engine and its channels are in place before
        // any test call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dart = activity.getFlutterEngine().dartExecutor;
    }

    /** Sends a call as Dart does and returns the reply envelope, or NOT_ANSWERED. */
    private Object[] call(String channel, String method, Object arguments) {
        // The one-element array lets the reply lambda store the envelope; the slot keeps
        // NOT_ANSWERED when the handler replies later, as request does.
        Object[] reply = {NOT_ANSWERED};
        dart.sendFromDart(channel, new MethodCall(method, arguments), r -> reply[0] = r);
        return reply;
    }

    private Object success(String channel, String method, Object arguments) {
        // Replies are lists: a success holds the result alone, an error holds code, message and
        // details, and notImplemented is null; this helper assumes success.
        return ((List<?>) call(channel, method, arguments)[0]).get(0);
    }

    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void statusCombinesPermissionAndSwitch() {
        // With no grant and no rationale the status is notDetermined; setting only the rationale
        // flag turns it into denied.
        assertEquals("notDetermined", success(PERMISSION, "getStatus", null));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        assertEquals("denied", success(PERMISSION, "getStatus", null));
        grant();
        assertEquals("granted", success(PERMISSION, "getStatus", null));
        // Disabling app notifications makes the status denied even though the permission is
        // granted.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals("denied", success(PERMISSION, "getStatus", null));
        assertNull(success(PERMISSION, "getToken", null));
    }

    @Test
    public void requestAnswersOnceOnMatchingResult() {
        // A request defers its reply until a permission result arrives.
        Object[] first = call(PERMISSION, "request", null);
        assertEquals(NOT_ANSWERED, first[0]);
        assertEquals(activity.notificationPermissionRequestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A second request while one is pending fails at once with an in_progress error.
        assertEquals(Arrays.asList("in_progress", "Permission request already in progress.", null),
            call(PERMISSION, "request", null)[0]);
        String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
        // Results with another request code, here 1, are ignored and leave the first call
        // unanswered.
        activity.onRequestPermissionsResult(1, permissions, new int[] {0});
        assertEquals(NOT_ANSWERED, first[0]);
        grant();
        // With code 4601 and the permission granted, the pending call gets granted.
        activity.onRequestPermissionsResult(4601, permissions, new int[] {0});
        assertEquals(Arrays.asList("granted"), first[0]);
        first[0] = NOT_ANSWERED;
        // A repeated result after the answer sends nothing more, so each request is answered once.
        activity.onRequestPermissionsResult(4601, permissions, new int[] {0});
        assertEquals(NOT_ANSWERED, first[0]);
        // Once the permission is granted, request replies at once.
        assertEquals("granted", success(PERMISSION, "request", null));
    }

    @Test
    public void refusalIsDeniedOrPermanentlyDeniedByRationale() {
        String[] permissions = {Manifest.permission.POST_NOTIFICATIONS};
        Object[] reply = call(PERMISSION, "request", null);
        // An empty results array counts as a refusal; with no rationale to show, it is reported as
        // permanentlyDenied.
        activity.onRequestPermissionsResult(4601, permissions, new int[0]);
        assertEquals(Arrays.asList("permanentlyDenied"), reply[0]);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        reply = call(PERMISSION, "request", null);
        // With the rationale flag set, a refusal of -1 is reported as denied.
        activity.onRequestPermissionsResult(4601, permissions, new int[] {-1});
        assertEquals(Arrays.asList("denied"), reply[0]);
    }

    @Test
    public void showNotificationPostsOnTheAppChannelOnlyWithGrant() {
        Map<String, Object> args = new HashMap<>();
        // A blank title is replaced by the default title checked below.
        args.put("title", " ");
        args.put("body", "Hi");
        args.put("deepLink", "galreria://chat/1");
        args.put("id", 7L);
        // Without the permission, showNotification replies false.
        assertEquals(false, success(PERMISSION, "showNotification", args));
        grant();
        assertEquals(true, success(PERMISSION, "showNotification", args));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // After posting, the app's notification channel exists and the long id 7 is the
        // notification's id.
        assertNotNull(manager.getNotificationChannel("galreria_messages"));
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Linkwise", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("galreria_messages", notification.getChannelId());
        // Tapping opens MainActivity with the deep link as the intent's data.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("galreria://chat/1"), tap.getData());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void newIntentWithDataReachesDart() {
        List<Object> sent = new ArrayList<>();
        // Records each method call the activity sends to Dart on the permission channel as the
        // method name followed by its arguments.
        dart.setDartHandler(PERMISSION, (message, reply) -> sent.add(((MethodCall) message).method + ((MethodCall) message).arguments));
        // Of these three intents only the first reaches Dart; a blank URI and an intent without
        // data send nothing.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("galreria://chat/42")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(" ")));
        controller.newIntent(new Intent());
        assertEquals(Arrays.asList("notificationTap{deepLink=galreria://chat/42}"), sent);
    }

    @Test
    public void installMarkerIsWrittenOnFirstCall() {
        // The first call creates the marker file in no-backup storage and reports that it was
        // absent; the second call finds it.
        Map<?, ?> first = (Map<?, ?>) success("galreria_app/install_state", "ensureNoBackupInstallMarker", null);
        assertEquals(true, first.get("supported"));
        assertEquals(false, first.get("hadMarker"));
        assertTrue(new File(activity.getNoBackupFilesDir(), "galreria_install_marker_v1").exists());
        Map<?, ?> second = (Map<?, ?>) success("galreria_app/install_state", "ensureNoBackupInstallMarker", null);
        assertEquals(true, second.get("hadMarker"));
    }

    @Test
    public void secureScreenFlagFollowsEnabled() {
        String channel = "galreria_app/screen_security";
        Map<String, Object> args = new HashMap<>();
        args.put("enabled", true);
        success(channel, "setSecureScreen", args);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // A map without the enabled key clears FLAG_SECURE, so a missing value counts as false.
        success(channel, "setSecureScreen", new HashMap<>());
        assertFalse((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        for (String channel : new String[] {PERMISSION, "galreria_app/install_state", "galreria_app/screen_security"}) {
            // Each channel answers an unknown method with notImplemented, which arrives as a null
            // reply.
            assertNull(call(channel, "unknown", null)[0]);
        }
    }
}
