/*
 * Fills placeholder keys in tracking URLs with encoded values. A map of device and session values
 * is built once at construction. Each createValidUrl call refreshes the event timestamps, a random
 * number and the program ids in that map. It then substitutes frequency counts, the map, the time
 * and ad counters and the request values in turn, gives each uni-random key its own number and
 * strips anything that matches the unknown-key pattern. Calls are serialized on the instance lock
 * because they change the shared map.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import android.os.Build
import java.util.Calendar
import java.util.EnumMap
import java.util.TimeZone
import java.util.UUID
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.DeviceUtils

class TrackingMustacheResolver(val timeCountsResolver: TimeCountsResolver) {

    // EnumMap keeps the replacement order fixed to the Mustache declaration order
    val deviceDependentlyMustaches = EnumMap(hashMapOf(
        Mustache.USER_OS_NAME to DeviceUtils.getType(ValvoroSDK.instance).os,
        Mustache.SDK_VERSION to MustacheUtils.getSdkVersion(),
        Mustache.USER_OS_VER_MAJOR to MustacheUtils.getOsVersionMajor(),
        Mustache.USER_OS_VER_MINOR to MustacheUtils.getOsVersionMinor(),
        Mustache.DEVICE_VENDOR to (Build.MANUFACTURER ?: ""),
        Mustache.DEVICE_MODEL to (Build.MODEL ?: ""),
        Mustache.CLIENT_TIME_ZONE_OFFSET to (TimeZone.getDefault().rawOffset / 1000).toString(),
        Mustache.SID to UUID.randomUUID().toString(),
        Mustache.UID to TrackerSettings.userId,
        Mustache.APPLICATION_ID to MustacheUtils.getApplicationID(),
        Mustache.TNS_DEVICE_TYPE to "3",
        Mustache.DEVICE_TYPE to DeviceUtils.getType(ValvoroSDK.instance).type,
        Mustache.EVENT_TYPE to "1",
        Mustache.WAS_BLACKOUTED to "0",
        Mustache.WAS_GEOBLOCKED to "0",
        Mustache.PIP to "0",
        Mustache.IS_SUBTITLES_ENABLED to "0",
        Mustache.IS_WHITE_LIST_ACTIVE to "0",
        Mustache.STREAM_TS to (Calendar.getInstance().timeInMillis / 1000).toString(),
        Mustache.STREAM_TS_MSEC to Calendar.getInstance().timeInMillis.toString(),
        Mustache.DRM to "0",
        Mustache.BANDWIDTH_ESTIMATE_BPS to "0",
        Mustache.DRM_REQUEST_MSEC to "0"
    ))

    /**
     * Overrides or adds a value that later createValidUrl calls substitute; setting STREAM_TS to
     * "0" or to non-numeric text stops the program ids from being refreshed.
     */
    @Synchronized
    fun addDeviceDependentlyMustache(key: Mustache, value: String) {
        deviceDependentlyMustaches[key] = value
    }

    /**
     * Matching ignores case, and every value is Uri-encoded before insertion. Keys are replaced in
     * sequence, so a key filled by an earlier map is gone by the time a later map runs; frequency
     * and device values therefore win over container values for the same key.
     */
    @Synchronized
    fun createValidUrl(
        mustacheContainer: MustacheContainer,
        currentProgram: Program,
        urlWithMustaches: String,
        manager: UserFrequencyManager?
    ) = run {
        initCurrentRequestMustaches(currentProgram)
        var editedUrl = urlWithMustaches

        // With no manager, each frequency key is replaced by an empty string rather than left in
        // place.
        hashMapOf(
            Mustache.FREQUENCY to manager?.getCurrentCohortValue()?.toString().orEmpty()
        ).forEach { (mustache, value) ->
            editedUrl = editedUrl.replace(mustache.mustacheKey, Uri.encode(value), true)
        }

        hashMapOf(
            Mustache.FREQUENCY_DAYS to manager?.getWatchedDaysCount()?.toString().orEmpty()
        ).forEach { (mustache, value) ->
            editedUrl = editedUrl.replace(mustache.mustacheKey, Uri.encode(value), true)
        }

        hashMapOf(
            Mustache.FREQUENCY_ADS to manager?.getAdsWatchedCount()?.toString().orEmpty()
        ).forEach { (mustache, value) ->
            editedUrl = editedUrl.replace(mustache.mustacheKey, Uri.encode(value), true)
        }

        deviceDependentlyMustaches.forEach { (mustache, value) ->
            val encodedValue = Uri.encode(value)
            editedUrl = editedUrl.replace(mustache.mustacheKey, encodedValue, true)
        }

        // A timer is reset only for a counter that the URL actually uses, so an unused counter
        // keeps accumulating.
        mustacheContainer.timeCounterMustaches?.forEach { (mustache, value) ->
            if (editedUrl.contains(mustache.mustacheKey, true)) {
                val encodedValue = Uri.encode(value)
                editedUrl = editedUrl.replace(mustache.mustacheKey, encodedValue, true)
                timeCountsResolver.resetTimer(mustache)
            }
        }

        mustacheContainer.adCounterMustaches?.forEach { (mustache, value) ->
            if (editedUrl.contains(mustache.mustacheKey, true)) {
                val encodedValue = Uri.encode(value)
                editedUrl = editedUrl.replace(mustache.mustacheKey, encodedValue, true)
            }
        }

        mustacheContainer.mustachesForRequest.forEach { (mustache, value) ->
            val encodedValue = Uri.encode(value)
            editedUrl = editedUrl.replace(mustache.mustacheKey, encodedValue, true)
        }

        // This runs after all the maps so that each remaining uni-random key gets a distinct
        // value.
        editedUrl = MustacheUtils.replaceUniRandomMustaches(editedUrl)

        // The unknown-mustache key is treated as a regex, and any leftover match is removed from
        // the URL.
        editedUrl = editedUrl.replace(
            Mustache.UNKNOWN_MUSTACHE.mustacheKey.toRegex(),
            ""
        )

        editedUrl
    }

    /**
     * Refreshes per-request values in the shared map; the method is not synchronized itself, and
     * createValidUrl calls it while holding the lock.
     */
    fun initCurrentRequestMustaches(program: Program) {
        deviceDependentlyMustaches[Mustache.EVENT_TS] =
            (Calendar.getInstance().timeInMillis / 1000).toString()

        deviceDependentlyMustaches[Mustache.EVENT_TS_MSEC] =
            Calendar.getInstance().timeInMillis.toString()

        deviceDependentlyMustaches[Mustache.INSTANT_RAND_U32INT] =
            MustacheUtils.getRandomU32Int()

        // STREAM_TS is set at construction, so this is normally non-zero; a missing or non-numeric
        // value counts as zero.
        val currentStreamTs = try {
            deviceDependentlyMustaches[Mustache.STREAM_TS]?.toLong() ?: 0L
        } catch (e: NumberFormatException) {
            0L
        }

        // When the value is zero, program ids are not written and any earlier ones stay in the
        // map.
        if (currentStreamTs != 0L) {
            deviceDependentlyMustaches[Mustache.PROJECT_ID] = program.projectId
            deviceDependentlyMustaches[Mustache.SEASON_ID] = program.seasonId
            deviceDependentlyMustaches[Mustache.PROGRAMME_ID] = program.programId
        }
    }
}
