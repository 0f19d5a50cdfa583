package ru.welsavia.channelone.tv1player.cast

import android.os.Looper
import com.belvofen.chromecast.api.v2.ChromeCast
import java.net.ServerSocket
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
}
