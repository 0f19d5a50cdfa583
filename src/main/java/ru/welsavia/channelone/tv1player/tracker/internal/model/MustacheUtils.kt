/*
 * Produces placeholder values for tracking URLs from the platform and from randomness: the
 * URI-encoded package name, OS version parts, a positive random integer, a fixed SDK version and a
 * session id. sessionId is shared mutable state on the object, and regenerateSessionId overwrites
 * it.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import android.os.Build
import java.util.Date
import kotlin.random.Random
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.url.Mustache

internal object MustacheUtils {
    var pr: String? = null
    var sessionId: String? = null

    fun getApplicationID(): String {
        return try {
            Uri.encode(
                ValvoroSDK.instance?.applicationContext?.packageName ?: ""
            )
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Keeps the text before the first dot, so "11.2" gives "11"; with no dot, the whole release
     * string is returned.
     */
    fun getOsVersionMajor(): String =
        Build.VERSION.RELEASE?.substringBefore(".", Build.VERSION.RELEASE)
            ?.let(Uri::encode)
            ?: ""

    /**
     * Keeps the text after the first dot, so "11.2.1" gives "2.1"; a release with no dot gives
     * "0.0".
     */
    fun getOsVersionMinor(): String =
        Build.VERSION.RELEASE?.substringAfter(".", "0.0")
            ?.let(Uri::encode)
            ?: ""

    fun getRandomU32Int(): String = Random.nextInt(1, Int.MAX_VALUE).toString()

    fun getSdkVersion(): String = Uri.encode("6.3.0")

    fun regenerateSessionId() {
        // The millisecond timestamp and the random digits are joined with no separator.
        sessionId = "${Date().time}${getRandomU32Int()}"
    }

    // Every occurrence gets its own random value, so replace one at a time until nothing changes
    fun replaceUniRandomMustaches(url: String): String {
        var editedUrl = url
        do {
            var tmpString = editedUrl
            editedUrl =
                editedUrl.replaceFirst(Mustache.INSTANT_RAND_U32INT_UNI.mustacheKey, getRandomU32Int(), true)
        } while (tmpString != editedUrl)
        return editedUrl
    }
}
