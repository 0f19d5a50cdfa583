/*
 * Static helpers turn hardware and IPv4 addresses into text and read the wlan0 address from sysfs.
 * Subclasses supply an abstract float getter and setter.
 */
package com.misavel.prevention

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.SocketException
import java.nio.charset.Charset
import java.util.Locale

internal abstract class NetworkAddressUtils {

    companion object {

        // Formats the hardware address as colon-separated hex bytes.
        @Throws(SocketException::class)
        fun formatMacAddress(ni: NetworkInterface): String? {
            val hardwareAddress = ni.hardwareAddress
            // A missing or empty hardware address yields null.
            if (hardwareAddress == null || hardwareAddress.isEmpty()) {
                return null
            }
            if (hardwareAddress.size == 0) {
                return ""
            }
            // Capacity is exact: two hex digits per byte plus a colon between bytes, so 6 bytes
            // give 17 characters.
            val buf = StringBuilder(hardwareAddress.size * 3 - 1)
            for (i in hardwareAddress.indices) {
                // Masking undoes sign extension, so byte -1 becomes 255 rather than a negative
                // table index.
                val b = hardwareAddress[i].toInt() and 0xFF
                if (i != 0) {
                    buf.append(':')
                }
                buf.append(ByteUtils.hexDigits[b ushr 4])
                    .append(ByteUtils.hexDigits[b and 0x0F])
            }
            return buf.toString()
        }

        fun readWlanMacAddress(): String? {
            // Any failure opening or reading the file gives null instead of throwing.
            return runCatching {
                BufferedReader(
                    InputStreamReader(
                        FileInputStream("/sys/class/net/wlan0/address"),
                        Charset.defaultCharset()
                    )
                ).use { it.readLine() }
            }.getOrNull()
        }

        /**
         * Takes the low byte first, so 0x0100A8C0 formats as 192.168.0.1.
         */
        fun formatIpv4Address(ipAddress: Int): String {
            return String.format(
                Locale.ENGLISH, "%d.%d.%d.%d",
                (ipAddress and 0xff),
                (ipAddress shr 8 and 0xff),
                (ipAddress shr 16 and 0xff),
                (ipAddress shr 24 and 0xff))
        }
    }

    abstract fun getValue(target: Any?): Float

    abstract fun setValue(target: Any?, value: Float)
}
