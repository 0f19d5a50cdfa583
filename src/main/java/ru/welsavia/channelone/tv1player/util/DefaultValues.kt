/*
 * Shared cookie manager that accepts cookies only from the server that set them.
 */
package ru.welsavia.channelone.tv1player.util

import java.net.CookieManager
import java.net.CookiePolicy

object DefaultValues {
    val DEFAULT_COOKIE_MANAGER = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
    }
}
