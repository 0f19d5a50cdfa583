// Stand-in for the VK Android SDK (com.vk:android-sdk-core, not served).
package com.vk.api.sdk.utils

import java.net.URLDecoder

object VKUtils {

    /**
     * "a=1&b=2" as a map; null for a null string.
     */
    fun explodeQueryString(queryString: String?): Map<String, String>? {
        queryString ?: return null
        return queryString.split('&').filter { it.isNotEmpty() }.associate { pair ->
            val parts = pair.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }
    }
}
