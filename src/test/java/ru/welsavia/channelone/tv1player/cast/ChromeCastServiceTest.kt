package ru.welsavia.channelone.tv1player.cast

import android.os.Looper
import com.belvofen.chromecast.api.v2.ChromeCast
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.welsavia.channelone.tv1player.api.entries.CafSender

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChromeCastServiceTest {

    @Test
    fun aStreamWhoseDeviceRefusesTheConnectionReportsItsStop() {
        // A port that was just free: nothing listens there, so connecting is refused.
        val port = ServerSocket(0).use { it.localPort }
        val start = CafSender.Commands.Start("start", "https://example.com/c.json", "1")
        val sender = CafSender("app", "urn:x-cast:app", CafSender.Commands(start))
        var stopped = false

        ChromeCastService(sender).startStream(ChromeCast("Living room", "127.0.0.1", port), {}, { stopped = true })

        for (i in 0 until 50) {
            if (stopped) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(stopped)
    }

    @Test
    fun theStartCommandGoesToTheLaunchedAppsTransportAfterAConnectToIt() {
        // The device is a TLS server with a key made here: it reads the CONNECT and the LAUNCH, answers
        // a RECEIVER_STATUS naming the app's transport id, then keeps the next two frames.
        val store = File.createTempFile("cast", ".p12").apply { delete(); deleteOnExit() }
        ProcessBuilder(File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-keystore",
            store.path, "-storetype", "PKCS12", "-storepass", "secret", "-alias", "cast", "-keyalg", "RSA",
            "-dname", "CN=cast").start().waitFor()
        val password = "secret".toCharArray()
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, password) } }, password)
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        val server = tls.serverSocketFactory.createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        val frames = ArrayList<String>()
        val device = thread(isDaemon = true) {
            server.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                fun frame() = String(ByteArray(input.readInt()).also { input.readFully(it) }, Charsets.ISO_8859_1)
                frame(); frame()
                val status = """{"type":"RECEIVER_STATUS","status":{"applications":""" +
                    """[{"appId":"YOUR_RECEIVER_APP_ID","transportId":"t-1"}]}}"""
                // A CastMessage holding only payload_utf8 (field 6), its length one varint byte.
                DataOutputStream(socket.getOutputStream()).run {
                    writeInt(status.length + 2); write(0x32); write(status.length); writeBytes(status)
                }
                frames.add(frame()); frames.add(frame())
            }
        }
        val start = CafSender.Commands.Start("start", "https://example.com/c.json", "1")

        ChromeCastService(CafSender("app", "urn:x-cast:app", CafSender.Commands(start)))
            .startStream(ChromeCast("Living room", "127.0.0.1", server.localPort), {}, {})

        repeat(100) { if (device.isAlive) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        // destination_id is field 3 (tag 0x1a): a CONNECT to the transport, then the start command to it.
        assertEquals(2, frames.size)
        assertTrue(frames[0].contains("\u001a\u0003t-1") && frames[0].contains("CONNECT"))
        assertTrue(frames[1].contains("\u001a\u0003t-1") && frames[1].contains("urn:x-cast:com.example.receiver"))
    }
}
