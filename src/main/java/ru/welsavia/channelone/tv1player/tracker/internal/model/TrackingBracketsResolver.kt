/*
 * Fills bracket macros in tracking URLs with device and playback values. One enum-keyed map holds
 * every known value. Fixed entries are computed at construction, and each createValidUrl call
 * refreshes the play head, timestamp and cache-busting entries in that same map. It then
 * URL-encodes each value, replaces each bracket key without regard to case, and strips what
 * remains.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri

import java.util.EnumMap

import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getApplicationID
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getCacheBusting
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getDeviceModel
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getDeviceVendor
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getIfaType
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getOsVersionMajor
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getOsVersionMinor
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getPageUrl
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getPlayHead
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getTimestamp
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils.getUserId
import ru.welsavia.channelone.tv1player.url.Bracket
import ru.welsavia.channelone.tv1player.url.Bracket.*

/**
 * Replaces bracket macros in tracking urls.
 *
 * Device dependent values are filled once on creation,
 * dynamic values (play head, timestamp, cache busting) are updated by [updateDynamicVars]
 * on every [createValidUrl] call.
 *
 * Brackets left unresolved are matched by [UNKNOWN_BRACKET] and removed from the url.
 */

class TrackingBracketsResolver {

    // This one map later also receives the dynamic entries, so it mixes fixed and per-call values.
    val deviceDependentlyBrackets: MutableMap<Bracket, String> = initDeviceDependentlyBrackets()

    /**
     * Removes the brackets that were not resolved.
     */
    fun initUnknownOrNoDataMustaches(url: String): String =
        url.replace(Regex(UNKNOWN_BRACKET.bracketKey), "")

    // Overwrites the same three keys on every call; only the play head depends on frameTimestamp.
    fun updateDynamicVars(frameTimestamp: Long) {
        deviceDependentlyBrackets[MEDIAPLAYHEAD] = getPlayHead(frameTimestamp)
        deviceDependentlyBrackets[TIMESTAMP] = getTimestamp()
        deviceDependentlyBrackets[CACHEBUSTING] = getCacheBusting()
    }

    /**
     * Map of values [Bracket] enum.
     * We fill that from android data, unavailable values are set to "-1".
     */
    fun initDeviceDependentlyBrackets(): MutableMap<Bracket, String> {

        // An EnumMap iterates in Bracket declaration order, which sets the order of replacements
        // in createValidUrl; brackets with no entry here are never replaced there.
        val map = EnumMap<Bracket, String>(Bracket::class.java)

        map[USER_OS_NAME] = "Android"
        map[USER_OS_VER_MAJOR] = getOsVersionMajor()
        map[USER_OS_VER_MINOR] = getOsVersionMinor()
        map[DEVICE_VENDOR] = getDeviceVendor()
        map[DEVICE_MODEL] = getDeviceModel()
        map[IFA] = getUserId()
        map[IFATYPE] = getIfaType()

        map[PAGEURL] = getPageUrl()
        map[APPBUNDLE] = getApplicationID()

        // The "-1" entries are still URL-encoded and substituted like any other value.
        map[CLIENTUA] = "-1"
        map[DOMAIN] = "-1"
        map[VASTVERSIONS] = "-1"
        map[APIFRAMEWORKS] = "-1"
        map[PLAYERSIZE] = "-1"

        map[USER_BROWSER] = "-1"
        map[USER_BROWSER_VER_MAJOR] = "-1"
        map[USER_BROWSER_VER_MINOR] = "-1"

        map[EXPAND_BUTTON_KEY_CODE] = "-1"

        return map
    }

    // Synchronized so that refreshing the dynamic entries and the replacement loop do not
    // interleave with another call writing the same map.
    @Synchronized
    fun createValidUrl(urlWithMustaches: String, frameTimestamp: Long): String {
        // The parameter is shadowed by a var so that each replacement can build on the previous
        // result.
        var urlWithMustaches = urlWithMustaches
        updateDynamicVars(frameTimestamp)
        deviceDependentlyBrackets.forEach { (key, value) ->
            val completeValue = Uri.encode(value)

            urlWithMustaches = urlWithMustaches.replace(
                key.bracketKey,
                completeValue,
                ignoreCase = true
            )
        }
        // Runs last so that only brackets without a value are left; UNKNOWN_BRACKET's key is used
        // here as a regular expression, not as literal text.
        return initUnknownOrNoDataMustaches(urlWithMustaches)
    }
}
