/*
 * Supplies the values that tracking requests fill in: SDK and OS versions, device vendor, model
 * and type, clock readings, random ids and numbers, and identifiers read from TrackerSettings,
 * AdvertisingIdHelper, MacAddressHelper and the SDK's application context. The functions keep no
 * state and read their sources on each call, so two calls can return different values. getEid3
 * joins several of these values into one compound id. replaceUniRandomMustaches puts a fresh
 * random number in place of each occurrence of a placeholder key in a URL or parameter map.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.random.Random
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.providers.AdFoxProvider
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.AdvertisingIdHelper
import ru.welsavia.channelone.tv1player.util.DeviceChecker
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.MacAddressHelper

object TrackingUtils {

    fun getSdkVersion(): String {
        return Uri.encode("5.0.3")
    }

    fun getOsVersionMajor(): String {
        // Uri.encode returns null for null input, and the elvis turns that into an empty string;
        // "11.0.1" yields "11".
        return Uri.encode(Build.VERSION.RELEASE?.substringBefore(".")) ?: ""
    }

    fun getOsVersionMinor(): String {
        // With no dot the fallback "0.0" is returned, so "13" gives "0.0", while "11.0.1" gives
        // "0.1".
        return Uri.encode(Build.VERSION.RELEASE?.substringAfter(".", "0.0")) ?: ""
    }

    fun getDeviceVendor(): String {
        return Build.MANUFACTURER ?: ""
    }

    fun getDeviceModel(): String {
        return Build.MODEL ?: ""
    }

    fun getTimeZoneOffset(): String {
        // rawOffset is in milliseconds and leaves out daylight saving, so UTC+3 gives "10800".
        val offset = TimeZone.getDefault().rawOffset / 1000
        return offset.toString()
    }

    fun getTimestamp(): String {
        return SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            Locale.getDefault()
        ).format(Calendar.getInstance().time)
    }

    fun getUserId(): String {
        return TrackerSettings.userId ?: ""
    }

    fun getSId(): String {
        return UUID.randomUUID().toString()
    }

    fun getCurrentUserTime(): String {
        return (Calendar.getInstance().timeInMillis / 1000).toString()
    }

    fun getCurrentUserTimeMsec(): String {
        return Calendar.getInstance().timeInMillis.toString()
    }

    fun getEventType(): String {
        return 1.toString()
    }

    fun getPlayHead(frameTimestamp: Long): String {
        return SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            Locale.getDefault()
        ).format(frameTimestamp)
    }

    fun getCacheBusting(): String {
        // Eight random Ints are joined with no separator; any of them can be negative, so the
        // result may contain minus signs and its length varies.
        return generateSequence {
            Random.nextInt()
        }.take(8).joinToString("")
    }

    fun getAdvId(): String? {
        return AdvertisingIdHelper.getInstance().advertisingId
    }

    fun getIfaType(): String {
        return "sessionid"
    }

    fun getDeviceType(): String {
        return if (DeviceChecker.isTv) "stb" else "mobile"
    }

    fun getApplicationID(): String {
        return try {
            Uri.encode(ValvoroSDK.instance?.applicationContext?.packageName ?: "")
        } catch (e: Exception) {
            Loggi.e("GET_APPLICATION_ID_ERROR: ", e)
            ""
        }
    }

    fun getPageUrl(): String {
        return 0.toString()
    }

    fun getRandomU32Int(): Int {
        // The upper bound is exclusive, so the result lies in 1..2147483646 and is never zero or
        // negative.
        return Random.nextInt(1, Int.MAX_VALUE)
    }

    @JvmStatic
    fun getEid3(): String {
        val dvTp = "dvtp:${getTnsDeviceType()}"
        val adId = ":adid:${getUserId()}"
        // The advid segment is left out when the advertising id is null or empty; with user "u1",
        // advertising id "a1" and mac "m", the result is "dvtp:3:adid:u1:advid:a1:mac:m".
        val advId = getAdvId().takeIf { !it.isNullOrEmpty() }?.let { ":advid:${getAdvId()}" } ?: ""
        val mac = ":mac:${getDeviceMac()}"
        return (dvTp + adId + advId + mac).also { Loggi.d("EID_3", "eid3 is: $it") }
    }

    fun getDeviceMac(): String {
        return MacAddressHelper.mac
    }

    fun getTnsDeviceType(): String {
        return 3.toString()
    }

    fun getLpdid(): String? {
        return ValvoroSDK.instance?.applicationContext?.let {
            AdFoxProvider.getLpdid(it)
        }
    }

    fun getSessionId(): String {
        // Epoch milliseconds followed directly by a random positive number, with no separator
        // between them.
        return Date().time.toString() + getRandomU32Int().toString()
    }

    fun replaceRandomMustachesFromParams(params: MutableMap<String, String>) {
        // Only existing keys are reassigned, and each value gets its own random numbers.
        params.forEach {
            params[it.key] = replaceUniRandomMustaches(it.value)
        }
    }

    fun replaceUniRandomMustaches(url: String): String {
        var result = url
        var cont: Boolean
        // Each pass replaces only the first match, ignoring case, with a new random number, so
        // every occurrence gets a different value; the loop ends on the first pass that changes
        // nothing.
        do {
            val updated = result.replaceFirst(
                Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey,
                getRandomU32Int().toString(),
                ignoreCase = true
            )
            cont = (updated != result)
            result = updated
        } while (cont)
        return result
    }
}
