/*
 * Hosts the Flutter UI and, at engine setup, opens four method channels between Dart and native
 * code: notification permission, signal protocol, install state and screen security. Three of them
 * route calls into MethodCallRouter with selectors 0, 1 and 2, and the protocol channel goes to a
 * ProtocolBridgeAdapter built on the application context. The notification channel is kept in a
 * field so that later intents carrying data can be pushed to Dart as "notificationTap". A held
 * Result is answered once, when the permission result matching
 * notificationPermissionRequestCode arrives.
 */
package in.galreria.app;

import io.flutter.plugins.GeneratedPluginRegistrant;

import io.flutter.plugin.common.MethodChannel.Result;

import app.dispatch.ProtocolBridgeAdapter;

import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.text.StringsKt;

import app.bridge.MethodCallRouter;

import io.flutter.plugin.common.BinaryMessenger;

import io.flutter.embedding.android.FlutterActivity;

import io.flutter.embedding.engine.FlutterEngine;

import io.flutter.plugin.common.MethodChannel;

import kotlin.collections.MapsKt;

import androidx.core.app.ActivityCompat;

public final class MainActivity extends FlutterActivity {
    public final String notificationPermissionChannelName = "galreria_app/notification_permission";
    public final String installStateChannelName = "galreria_app/install_state";
    public final String signalProtocolChannelName = "galreria_app/signal_protocol";
    public final String screenSecurityChannelName = "galreria_app/screen_security";
    public final String channelId = "galreria_messages";
    public final String installMarkerFileName = "galreria_install_marker_v1";
    public final int notificationPermissionRequestCode = 4601;
    /**
     * Held between a permission request and its result callback, and cleared before it is
     * answered, so a repeated result with the same code returns early instead of answering twice.
     */
    public Result pendingPermissionResult;
    /**
     * Null until configureFlutterEngine runs, so onNewIntent checks it and drops intents that
     * arrive before the engine is set up.
     */
    public MethodChannel notificationChannel;

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        // Plugins are registered only while EngineSetup.pluginsRegistered is false, which keeps a
        // second engine setup from registering them again.
        if (!EngineSetup.pluginsRegistered) {
            GeneratedPluginRegistrant.registerWith(flutterEngine);
            EngineSetup.pluginsRegistered = true;
        }

        BinaryMessenger binaryMessenger = flutterEngine.dartExecutor.binaryMessenger;
        this.notificationChannel = new MethodChannel(
            binaryMessenger,
            this.notificationPermissionChannelName
        );
        
        // Selector 0 picks the notification handling in MethodCallRouter, and the install-state
        // and screen-security channels reuse the same class with selectors 1 and 2.
        this.notificationChannel.setMethodCallHandler(new MethodCallRouter(this, 0));

        new MethodChannel(
            binaryMessenger,
            this.signalProtocolChannelName
        ).setMethodCallHandler(new ProtocolBridgeAdapter(this.getApplicationContext()));

        new MethodChannel(
            binaryMessenger,
            this.installStateChannelName
        ).setMethodCallHandler(new MethodCallRouter(this, 1));

        new MethodChannel(
            binaryMessenger,
            this.screenSecurityChannelName
        ).setMethodCallHandler(new MethodCallRouter(this, 2));
    }

    /**
     * Combines the app's notification switch with the runtime permission. Below API 33 there is no
     * runtime permission, so only the switch counts. On API 33 or later, a granted permission with
     * notifications turned off gives "denied". A missing permission gives "denied" when a
     * rationale is due and "notDetermined" when it is not.
     */
    public final String permissionStatus() {
        NotificationManagerCompat notificationManager = new NotificationManagerCompat(this);
        boolean notificationsEnabled = notificationManager.mNotificationManager.areNotificationsEnabled();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return notificationsEnabled ? "granted" : "denied";
        }

        boolean runtimeGranted =
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED;

        if (runtimeGranted && notificationsEnabled) {
            return "granted";
        }

        if (runtimeGranted && !notificationsEnabled) {
            return "denied";
        }

        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        );

        return shouldShowRationale ? "denied" : "notDetermined";
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one, not the intent
        // that launched the activity.
        setIntent(intent);
        String dataString = intent.getDataString();

        if (dataString != null) {
            // Only a non-null, non-blank data string is forwarded, as the map {"deepLink":
            // dataString}. The null third argument means no reply from Dart is awaited.
            if (!StringsKt.isBlank(dataString)) {
                MethodChannel notificationChannel = this.notificationChannel;    
                if (notificationChannel != null) notificationChannel.invokeMethod(
                    "notificationTap",
                    MapsKt.mapOf(new Pair<>("deepLink", dataString)),
                    null
                );
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass.
        if (requestCode != this.notificationPermissionRequestCode) return;

        Result methodResult =
            this.pendingPermissionResult;
        if (methodResult == null) return;

        this.pendingPermissionResult = null;
        // Only grantResults[0] is read. An empty array, as from a cancelled request, counts as not
        // granted.
        boolean granted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        if (granted) {
            // On a grant the status is re-read, so "denied" still comes back if the app's
            // notifications are switched off.
            methodResult.success(
                this.permissionStatus()
            );
            return;
        }

        // After a refusal, a due rationale means the app may ask again ("denied"), and no
        // rationale is reported as "permanentlyDenied".
        String status = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) ? "denied" : "permanentlyDenied";

        methodResult.success(status);
    }

    public static final int $stable = 0;
}
