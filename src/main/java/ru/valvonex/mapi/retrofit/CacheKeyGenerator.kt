/*
 * Builds a cache key from a URL: the part before the query, then each kept parameter's name
 * directly followed by its value. Names and values are sorted, so parameter order doesn't change
 * the key.
 */
package ru.valvonex.mapi.retrofit

import kotlin.comparisons.compareValues
import okhttp3.HttpUrl

object CacheKeyGenerator {

    @JvmStatic
    fun getCacheKey(httpUrl: HttpUrl, includeSession: Boolean = false): String {
        val baseUrl = httpUrl.toString().let { s ->
            val index = s.indexOf('?')
            if (index > 0) {
                s.substring(0, index)
            } else {
                s
            }
        }

        val builder = StringBuilder(baseUrl)
        httpUrl.queryParameterNames.sorted().forEach { key ->
            if (!KEYS_NO_ADD.contains(key) && (includeSession || "session" != key)) {
                httpUrl.queryParameterValues(key).sortedWith(Comparator { o1, o2 -> compareValues(o1, o2) }).forEach { p ->
                    builder.append(key)
                    p?.run {
                        builder.append(p)
                    }
                }
            }
        }
        return builder.toString()
    }

    private val KEYS_NO_ADD = arrayOf("client_time", "user_ab_bucket", "grecaptcha")
}
