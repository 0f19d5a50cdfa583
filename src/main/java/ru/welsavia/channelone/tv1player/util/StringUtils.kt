/*
 * Provides string helpers for Base64 encoding, mustache substitution in URLs through an
 * ApiMustacheResolver, and parsing a pipe-separated string into a SocioDemographic. base64Encode
 * and toSocioDemographics catch exceptions and return a fallback instead of throwing.
 */
package ru.welsavia.channelone.tv1player.util

import android.util.Base64
import java.util.Date
import ru.welsavia.channelone.tv1player.api.model.SocioDemographic
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

internal object StringUtils {

    /**
     * Encodes the bytes in the platform default charset; Base64.DEFAULT inserts line breaks and
     * ends the output with a newline. Returns "" if anything throws.
     */
    fun String.base64Encode(): String {
        return try {
            val data = this.toByteArray()
            val base64 = Base64.encode(data, Base64.DEFAULT)
            String(base64)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The extension compiles to the same JVM signature (String, ApiMustacheResolver?), so this
     * overload needs its own JVM name.
     */
    @JvmName("replaceMustachesInUrlOf")
    fun replaceMustachesInUrl(url: String, mustacheResolver: ApiMustacheResolver?): String = url.replaceMustachesInUrl(mustacheResolver)

    /**
     * Returns the resolver's URL when it yields a non-null one; a null resolver or a null result
     * gives back the original string.
     */
    fun String.replaceMustachesInUrl(mustacheResolver: ApiMustacheResolver?): String {
        mustacheResolver?.let {
            it.createValidUrl(this)?.also { validUrl ->
                return validUrl
            }
        }
        return this
    }

    /**
     * Expects "registered|expiry|a/b/c". For example, "true||x/y" gives recheck true, expiry set
     * to the current time and properties [x, y]. Only "true" (any case) counts as true, and fewer
     * than three fields throw and land in the catch.
     */
    fun String.toSocioDemographics(): SocioDemographic {
        try {
            val list = this.split("|")
            val registeredUser = list[0].toBoolean()
            val scid = list[1].ifEmpty { TimeUtils.dateToStringNotNullable(Date()) }
            val socio = if (list[2].isNotEmpty()) {
                list[2].split("/")
            } else emptyList()
            return SocioDemographic(
                recheckOnChannelChange = registeredUser,
                expiryDate = scid,
                rawSocdemProperties = socio
            )
        } catch (e: Exception) {
            // The fallback always rechecks, expires now and has no properties.
            return SocioDemographic(
                recheckOnChannelChange = true,
                expiryDate = TimeUtils.dateToStringNotNullable(Date()),
                rawSocdemProperties = null
            )
        }
    }
}
