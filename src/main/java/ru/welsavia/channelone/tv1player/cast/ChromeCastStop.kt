/*
 * Closes the shared ChromeCasts mDNS instance, if set, and nulls the field.
 */
package ru.welsavia.channelone.tv1player.cast

import com.belvofen.chromecast.api.v2.ChromeCasts

fun stopChromeCastMdns() {
    ChromeCasts.mDNS?.apply {
        close()
        ChromeCasts.mDNS = null
    }
}
