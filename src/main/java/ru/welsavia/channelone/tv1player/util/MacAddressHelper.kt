/*
 * Finds the wlan0 hardware address on the IO dispatcher and returns it as uppercase hex with no
 * separators, or a fixed string if it can't be found. A separate closure stores the result in mac.
 */
package ru.welsavia.channelone.tv1player.util

import java.net.NetworkInterface
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MacAddressHelper {

    /**
     * Empty until the setup closure writes the lookup result.
     */
    var mac: String = ""

    internal suspend fun getMacAddressAsync(): String = withContext(Dispatchers.IO) {
        // Fallback when no wlan0 hardware address is available
        var macAddressString = "020000000000"
        try {
            val interfaces = Collections.list<NetworkInterface>(NetworkInterface.getNetworkInterfaces())
            for (ni in interfaces) {
                if (ni.name.lowercase() != "wlan0") continue
                // A null address ends the search and keeps the fallback.
                val macBytes = ni.hardwareAddress ?: break
                // Each byte becomes two uppercase hex digits, so the bytes 0x0A and 0xFF give
                // "0AFF".
                val result = macBytes.joinToString("") { "%02X".format(it) }
                macAddressString = result
                break
            }
        } catch (ex: Exception) {
            // An exception while listing interfaces also leaves the fallback in place.
            Loggi.e(ex)
        }
        macAddressString
    }
}
