/*
 * Expands placeholder macros in ad URLs: each macro kind gets one fresh value shared by all its
 * occurrences, and a null URL yields null.
 */
package ru.valvonex.adv

import ru.valvonex.appcore.entity.ServerTimeProvider
import ru.valvonex.utils.DateUtils
import java.net.URLEncoder

class UrlMacroTransformer(provider: ServerTimeProvider?) {
    fun transform(url: String?): String? {
        if (url == null) {
            return null
        }
        var result = url.replace("[CACHEBUSTING]", generateRandom8Digit(), false)
        result = result.replace("[RANDOM]", generateRandom8Digit(), false)
        result = result.replace("[TIMESTAMP]", formatTime(), false)
        return result
    }

    /**
     * Current time from DateUtils, URL-encoded as UTF-8.
     */
    private fun formatTime(): String {
        return URLEncoder.encode(
            DateUtils.formatIso8601Date(System.currentTimeMillis()),
            "UTF-8"
        )
    }

    /**
     * Not zero-padded: a random factor of 0.00123 gives "123000", which has six digits.
     */
    private fun generateRandom8Digit(): String {
        return ((Math.random() * 100000000).toInt()).toString()
    }

    companion object
}
