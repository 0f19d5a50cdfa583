/*
 * Supplies values for placeholder keys in ad URLs and substitutes them. The shared map passed in
 * holds per-session values. It is seeded with MEDIAPLAYHEAD "-1", setFrameTimestamp overwrites
 * that entry, and updateDynamicVars writes a fresh TIMESTAMP and CACHEBUSTING.
 * deviceDependentlyBrackets is built once per instance from device and app data and is keyed by
 * bracketKey strings. replaceBrackets applies any such map to a source string.
 */
package ru.welsavia.channelone.tv1player.ad

import android.net.Uri
import android.os.Build

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.EnumMap
import java.util.Locale

import kotlin.random.Random

import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.url.Bracket
import ru.welsavia.channelone.tv1player.util.DeviceUtils

/**
 * The map is written in place, so the caller's map sees every update.
 */
class AdBracketsResolver(val currentSessionBrackets: MutableMap<String, String>) {

    init {
        currentSessionBrackets[Bracket.MEDIAPLAYHEAD.bracketKey] = "-1"
    }

    /**
     * Reading ValvoroSDK.instance here requires ValvoroSDK.init to have run; values not available
     * are filled with "-1".
     */
    val deviceDependentlyBrackets = EnumMap<Bracket, String>(Bracket::class.java).apply {
        put(Bracket.USER_OS_NAME, DeviceUtils.getType(ValvoroSDK.instance).os)
        put(Bracket.USER_OS_VER_MAJOR, "${MustacheUtils.getOsVersionMajor()}")
        put(Bracket.USER_OS_VER_MINOR, "${MustacheUtils.getOsVersionMinor()}")
        put(Bracket.DEVICE_VENDOR, Build.MANUFACTURER ?: "")
        put(Bracket.DEVICE_MODEL, Build.MODEL ?: "")
        put(Bracket.IFA, TrackerSettings.userId)
        put(Bracket.IFATYPE, "sessionid")
        put(Bracket.PAGEURL, "0")

        put(Bracket.APPBUNDLE, MustacheUtils.getApplicationID())
        put(Bracket.SDK_VERSION, MustacheUtils.getSdkVersion())

        put(Bracket.CLIENTUA, "-1")
        put(Bracket.DOMAIN, "-1")
        put(Bracket.VASTVERSIONS, "-1")
        put(Bracket.PLAYERSIZE, "-1")
        put(Bracket.USER_BROWSER, "-1")
        put(Bracket.USER_BROWSER_VER_MAJOR, "-1")
        put(Bracket.USER_BROWSER_VER_MINOR, "-1")
        put(Bracket.EXPAND_BUTTON_KEY_CODE, "-1")
    }.mapKeys { it.key.bracketKey }


    fun setFrameTimestamp(streamTime: Long) {
        // Negative times become "-1"; otherwise the milliseconds are formatted as a date, e.g. 0
        // gives the epoch in the device time zone.
        currentSessionBrackets[Bracket.MEDIAPLAYHEAD.bracketKey] = if (streamTime < 0) {
            "-1"
        } else {
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.getDefault()
            ).format(streamTime)
        }
    }

    fun updateDynamicVars() {
        currentSessionBrackets[Bracket.TIMESTAMP.bracketKey] =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(
                Calendar.getInstance().time
            )

        currentSessionBrackets[Bracket.CACHEBUSTING.bracketKey] =
            (0..7).map { Random.nextInt() }.joinToString("")
    }

    companion object {
        @JvmStatic
        fun replaceBrackets(source: String, bracketsMap: Map<String, String>): String {
            var result = source
            bracketsMap.forEach { entry ->
                result = result.replace(entry.key, Uri.encode(entry.value), true)
            }
            return result
        }
    }
}
