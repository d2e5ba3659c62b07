/*
 * Answers Flutter method-channel calls for one of three channels chosen at construction:
 * notification permission and notifications, a per-install marker file, and the window's secure
 * flag. Every handler replies through the given result exactly once on the paths shown, except a
 * notification permission request that actually prompts; that one stores its result on the
 * activity to be answered later, so at most one such request can be outstanding. State shared with
 * the activity includes that pending result, the channel id and the request code.
 */
package app.bridge

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import `in`.galreria.app.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File

/**
 * Routes on kind: 0 handles permission and notification calls, 1 handles the install marker, and
 * any other value, negative ones included, handles the secure screen flag.
 */
class MethodCallRouter(
    private val activity: MainActivity,
    private val kind: Int,
) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            0 -> handleAndroidPermissionCall(call, result)
            1 -> handleInstallStateCall(call, result)
            else -> handleSecureScreenCall(call, result)
        }
    }

    private fun handleInstallStateCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "ensureNoBackupInstallMarker" -> {
                try {
                    // The marker lives in the no-backup directory, so it survives only as long as this install
                    val file = File(activity.noBackupFilesDir, activity.installMarkerFileName)
                    // Existence is read before writing, so the first call on a fresh install
                    // reports hadMarker false and every later call reports true.
                    val hadMarker = file.exists()
                    if (!hadMarker) {
                        file.parentFile?.mkdirs()
                        // The content is informational only; hadMarker is decided by existence
                        // alone, not by what the file holds.
                        val text = "package=" + activity.packageName + "\ncreatedAt=" +
                            System.currentTimeMillis() + "\n"
                        file.writeText(text, Charsets.UTF_8)
                    }
                    result.success(mapOf("supported" to true, "hadMarker" to hadMarker))
                } catch (e: Exception) {
                    // Any failure, including mkdirs or the write, becomes an error reply, so the
                    // caller never gets a success with a stale hadMarker.
                    result.error("install_marker_failed", e.message ?: "Unable to prepare install marker.", null)
                }
            }
            else -> result.notImplemented()
        }
    }

    private fun handleAndroidPermissionCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getStatus" -> {
                result.success(activity.permissionStatus())
            }

            "request" -> {
                // Before Android 13 notification permission is not requested at runtime, so the
                // current status is returned without prompting.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    result.success(activity.permissionStatus())
                    return
                }
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    result.success(activity.permissionStatus())
                    return
                }
                // Only one request may wait at a time; replacing pendingPermissionResult would leave
                // the first caller unanswered.
                if (activity.pendingPermissionResult != null) {
                    result.error("in_progress", "Permission request already in progress.", null)
                    return
                }
                // pendingPermissionResult must be cleared once answered, or every later request fails
                // with in_progress.
                activity.pendingPermissionResult = result
                // No reply is sent here; the stored result is answered later when the permission
                // outcome arrives.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    activity.notificationPermissionRequestCode,
                )
            }

            "getToken" -> {
                // Always replies null; no token is produced by this handler.
                result.success(null)
            }

            "showNotification" -> {
                val status = activity.permissionStatus()
                // Any status other than "granted" replies false instead of an error, so callers
                // must check the boolean.
                if (status != "granted") {
                    result.success(false)
                    return
                }

                val args = call.arguments as? Map<*, *> ?: emptyMap<String, Any>()
                val title = args["title"]?.toString()?.takeIf { it.isNotBlank() } ?: "Linkwise"
                val body = args["body"]?.toString()?.takeIf { it.isNotBlank() } ?: "You have a new notification."
                val deepLink = args["deepLink"]?.toString()?.takeIf { it.isNotBlank() }
                // Long and other numbers are truncated to Int; the fallback keeps only the low 32
                // bits of the clock, so it may be negative, and two calls in the same millisecond
                // share an id.
                val id = when (val rawId = args["id"]) {
                    is Int -> rawId
                    is Long -> rawId.toInt()
                    is Number -> rawId.toInt()
                    else -> System.currentTimeMillis().toInt()
                }

                // Channels exist only from Android 8; the channel is created once, so later
                // changes to its name or importance here do not reach an existing channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationManager =
                        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (notificationManager.getNotificationChannel(activity.channelId) == null) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                activity.channelId,
                                "Linkwise alerts",
                                NotificationManager.IMPORTANCE_HIGH,
                            ).apply {
                                description = "Debug foreground notifications from Linkwise"
                                enableVibration(true)
                            },
                        )
                    }
                }

                val launchIntent = if (deepLink != null) {
                    // The explicit component keeps the deep link inside MainActivity rather than
                    // letting other apps resolve the VIEW intent.
                    Intent(Intent.ACTION_VIEW, Uri.parse(deepLink), activity, MainActivity::class.java)
                } else {
                    Intent(activity, MainActivity::class.java)
                }.apply {
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of the
                    // task instead of stacking a new copy.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // The id doubles as request code, so each id gets its own PendingIntent; reusing
                // an id with UPDATE_CURRENT overwrites the earlier one's extras.
                val pendingIntent = PendingIntent.getActivity(activity, id, launchIntent, flags)

                val notification = NotificationCompat.Builder(activity, activity.channelId)
                    .setSmallIcon(activity.applicationInfo.icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build()

                // Posting with an id already shown replaces that notification rather than adding a
                // second.
                NotificationManagerCompat.from(activity).notify(id, notification)
                result.success(true)
            }

            else -> result.notImplemented()
        }
    }

    private fun handleSecureScreenCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setSecureScreen" -> {
                val args = call.arguments as? Map<*, *> ?: emptyMap<String, Any>()
                // A missing or non-Boolean enabled value counts as false and clears the flag.
                val enabled = args["enabled"] as? Boolean ?: false
                if (enabled) {
                    // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
                    activity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE,
                    )
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
                result.success(null)
            }

            else -> result.notImplemented()
        }
    }
}
