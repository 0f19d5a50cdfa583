/*
 * Closes the mDNS handle held by ChromeCasts, if any, then clears it.
 */
package ru.welsavia.channelone.tv1player.cast

import com.belvofen.chromecast.api.v2.ChromeCasts

fun stopMdns() {
    ChromeCasts.run {
        // Skipped when no handle is set, so repeated calls do nothing.
        mDNS?.close()
        mDNS = null
    }
}
