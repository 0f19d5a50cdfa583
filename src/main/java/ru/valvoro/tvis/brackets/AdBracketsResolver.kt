/*
 * Builds a table from ad URL bracket keys to device, app and session values, and fills it once at
 * construction. The timestamp and cache-busting entries are added only when updateDynamicVars
 * runs. Each call to it overwrites them in the same shared map.
 */
package ru.valvoro.tvis.brackets

import android.content.Context
import android.net.Uri
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.EnumMap
import java.util.UUID
import kotlin.random.Random

class AdBracketsResolver(context: Context) {

    val deviceDependentlyBrackets: EnumMap<Bracket, String> =
        EnumMap<Bracket, String>(Bracket::class.java).apply {
            put(Bracket.USER_OS_NAME, "Android")
            // The major version is the text before the first dot, URL-encoded: "13.1.2" gives
            // "13", and "14" with no dot gives "14".
            put(
                Bracket.USER_OS_VER_MAJOR,
                Build.VERSION.RELEASE?.substringBefore(".")?.let { Uri.encode(it) } ?: ""
            )
            // The minor version is everything after the first dot, so "13.1.2" gives "1.2";
            // without a dot the fallback "0.0" is stored.
            put(
                Bracket.USER_OS_VER_MINOR,
                Build.VERSION.RELEASE?.substringAfter(".", "0.0")?.let { Uri.encode(it) } ?: ""
            )
            put(Bracket.DEVICE_VENDOR, Build.MANUFACTURER ?: "")
            put(Bracket.DEVICE_MODEL, Build.MODEL ?: "")

            val preferences = context.getSharedPreferences("tvis_tracking", Context.MODE_PRIVATE)
            // The UUID is generated on first use and persisted in private preferences, so IFA
            // stays the same across instances and app restarts until app data is cleared.
            if (!preferences.contains("uuid")) {
                val uuid = UUID.randomUUID().toString()
                preferences.edit().putString("uuid", uuid).apply()
            }
            put(Bracket.IFA, preferences.getString("uuid", "") ?: "")
            put(Bracket.IFATYPE, "sessionid")
            put(Bracket.PAGEURL, "0")
            put(
                Bracket.APPBUNDLE, try {
                    Uri.encode(context.applicationContext?.packageName ?: "")
                } catch (_: Exception) {
                    ""
                }
            )
            put(Bracket.TVIS_SDK_VERSION, Uri.encode("1.1.5"))
            put(Bracket.CLIENTUA, "-1")
            put(Bracket.DOMAIN, "-1")
            put(Bracket.VASTVERSIONS, "-1")
            put(Bracket.APIFRAMEWORKS, "-1")
            put(Bracket.PLAYERSIZE, "-1")
            put(Bracket.USER_BROWSER, "-1")
            put(Bracket.USER_BROWSER_VER_MAJOR, "-1")
            put(Bracket.USER_BROWSER_VER_MINOR, "-1")
            put(Bracket.EXPAND_BUTTON_KEY_CODE, "-1")
        }

    /**
     * Call this before building URLs that need TIMESTAMP or CACHEBUSTING, because neither key is
     * in the map until the first call.
     */
    fun updateDynamicVars() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Calendar.getInstance().time)
        with(deviceDependentlyBrackets) {
            put(Bracket.TIMESTAMP, dateFormat)
            // Eight random decimal digits with leading zeros kept, for example "04719263".
            put(Bracket.CACHEBUSTING, (0..7).map { Random.nextInt(10) }.joinToString(""))
        }
    }
}
