/*
 * Builds string values for tracking requests: OS version parts, device vendor and model, the
 * current time, a user id from TrackerSettings, a formatted playhead time, random digits, the
 * package name and fixed constants. Each property is a getter, so every read recomputes it. Null
 * platform values fall back to an empty string.
 */
package ru.valvoro.tvis.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.random.Random
import ru.valvoro.tvis.tracking.TrackerSettings

object TrackingUtils {

    val osVersionMajor: String
        get() {
            return Uri.encode(Build.VERSION.RELEASE?.substringBefore(".")) ?: ""
        }
    val osVersionMinor: String
        get() {
            // If RELEASE has no dot, "0.0" is returned. For example, "14" gives "0.0" and "12.1.3"
            // gives "1.3".
            return Uri.encode(Build.VERSION.RELEASE?.substringAfter(".", "0.0")) ?: ""
        }
    val deviceVendor: String
        get() {
            return Build.MANUFACTURER ?: ""
        }
    val deviceModel: String
        get() {
            return Build.MODEL ?: ""
        }

    val timestamp: String
        get() {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Calendar.getInstance().time)
        }

    fun getUserId(context: Context): String = TrackerSettings.getUserId(context) ?: ""

    fun getPlayHead(frameTimestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .format(frameTimestamp)

    val cacheBusting: String
        get() = List(8){ Random.nextInt(10) }.joinToString("")

    val pageUrl: String
        get() = "0"

    fun getApplicationID(context: Context): String =
        try {
            Uri.encode(context.applicationContext?.packageName ?: "")
        } catch (e: Exception) {
            ""
        }

    val randomU32Int: Int
        get() = (0..Int.MAX_VALUE).random()

    val ifaType: String
        get() = "sessionid"

    val SDKVersion: String
        get() = Uri.encode("1.1.3")
}
