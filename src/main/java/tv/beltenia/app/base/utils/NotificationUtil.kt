/*
 * Stateless helpers for app notifications. requestPermission asks for the runtime
 * POST_NOTIFICATIONS permission. isNotificationsEnabled reports whether notifications are
 * currently allowed. The other helpers send the user to this app's system details screen, either
 * directly, from a listener, or from a ready-made dialog. No state is shared, so the calls can be
 * made in any order.
 */
package tv.beltenia.app.base.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import tv.beltenia.app.R

object NotificationUtil {

    /**
     * Passed to requestPermissions so the activity's permission result callback gets it back and
     * can match the answer to this request.
     */
    private const val requestCode = 1

    fun requestPermission(activity: Activity) {
        // The runtime permission only exists from API 33, so older devices and already granted
        // cases make no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                requestCode
            )
        }
    }

    /**
     * The positive button opens the same app details screen as openNotificationSettings; the
     * negative button has no listener and just dismisses the dialog.
     */
    fun showNotificationDisabledDialog(context: Context) {
        AlertDialog.Builder(context, R.style.Ntv_Dialog)
            .setTitle(R.string.broadcast_notification_disabled_title)
            .setMessage(R.string.broadcast_notification_disabled_message)
            .setPositiveButton(R.string.broadcast_notification_disabled_open_settings) { _, _ ->
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
            .setNegativeButton(R.string.broadcast_notification_disabled_close, null)
            .create()
            .show()
    }

    /**
     * Opens this app's system details screen, where notifications can be turned back on.
     */
    fun openNotificationSettings(context: Context) {
        context.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
        )
    }

    /**
     * A dialog button listener that opens the screen of [openNotificationSettings].
     */
    fun openSettings(context: Context): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ -> openNotificationSettings(context) }

    /**
     * Only asks NotificationManagerCompat whether this app may post notifications; it never
     * requests anything.
     */
    fun isNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
