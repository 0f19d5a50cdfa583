package com.belvofen.chromecast.api.v2

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds Cast devices by multicast DNS: asks for "_googlecast._tcp.local" PTR records and keeps one
 * ChromeCast per answering host, named by its friendly name ("fn=" of the TXT record) or else its
 * instance name.
 */
object ChromeCasts {
    internal const val SERVICE = "_googlecast._tcp.local"
    internal val MDNS_GROUP = InetSocketAddress("224.0.0.251", 5353)

    /** The running discovery, or null; closing it ends discovery. */
    @JvmField
    var mDNS: Discovery? = null

    private val found = ConcurrentHashMap<String, ChromeCast>()

    @JvmStatic
    fun get(): List<ChromeCast> = ArrayList(found.values)

    @JvmStatic
    @Synchronized
    @Throws(IOException::class)
    fun restartDiscovery(localAddress: InetAddress?) {
        stopDiscovery()
        found.clear()
        mDNS = Discovery(localAddress)
    }

    @JvmStatic
    @Synchronized
    fun stopDiscovery() {
        mDNS?.close()
        mDNS = null
    }

    class Discovery internal constructor(localAddress: InetAddress?) : Closeable {
        private val socket = MulticastSocket(5353)

        @Volatile
        private var closed = false

        init {
            socket.reuseAddress = true
            socket.soTimeout = 1000
            val nif = localAddress?.let { NetworkInterface.getByInetAddress(it) }
            socket.joinGroup(MDNS_GROUP, nif)
            val query = query()
            socket.send(DatagramPacket(query, query.size, MDNS_GROUP))
            Thread(::read, "ChromeCasts-mDNS").apply { isDaemon = true }.start()
        }

        private fun read() {
            val buffer = ByteArray(9000)
            while (!closed) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: SocketTimeoutException) {
                    continue
                } catch (e: IOException) {
                    return
                }
                val name = instanceName(packet.data, packet.length) ?: continue
                val host = packet.address.hostAddress ?: continue
                found[host] = ChromeCast(name, host)
            }
        }

        override fun close() {
            closed = true
            socket.close()
        }
    }

    /** One mDNS question: PTR of the cast service, class IN. */
    internal fun query(): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0))
        for (label in SERVICE.split('.')) {
            val bytes = label.toByteArray(Charsets.US_ASCII)
            out.write(bytes.size)
            out.write(bytes)
        }
        out.write(byteArrayOf(0, 0, 12, 0, 1))
        return out.toByteArray()
    }

    /**
     * The friendly name in an answer about the cast service: "fn=" of a TXT record when present,
     * else the instance label of the PTR target. Null when the packet is no such answer.
     */
    internal fun instanceName(data: ByteArray, length: Int): String? {
        val text = String(data, 0, length, Charsets.ISO_8859_1)
        if (!text.contains("_googlecast")) return null
        val fn = text.indexOf("fn=")
        if (fn > 0) {
            val len = (data[fn - 1].toInt() and 0xFF) - 3
            return String(data, fn + 3, len.coerceIn(0, length - fn - 3), Charsets.UTF_8)
        }
        val at = text.lastIndexOf("_googlecast")
        var start = at - 1
        while (start > 12 && data[start - 1] >= 0x20) start--
        return if (start < at - 1) text.substring(start, at - 1).trim() else null
    }
}
