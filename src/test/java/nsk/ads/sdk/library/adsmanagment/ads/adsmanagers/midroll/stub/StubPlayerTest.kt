package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub

import android.media.MediaPlayer
import android.os.Looper
import java.time.Duration
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.IStubPlayerInterface
import nsk.ads.sdk.library.configurator.data.StubLink
import nsk.ads.sdk.library.configurator.data.StubMap
import nsk.ads.sdk.library.configurator.data.StubOnePriorityArray
import nsk.ads.sdk.library.configurator.data.StubOneQualityMap
import nsk.ads.sdk.library.configurator.data.StubPriority
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The stub job: a chain of stub clips fills the ad time; each clip is loaded in turn, and its
 * start, end and failures are reported with its id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class StubPlayerTest {

    private val events = mutableListOf<String>()

    private val listener = object : IStubPlayerInterface {
        override fun onStubPrepared() {}
        override fun onStubPlayingStarted() {}
        override fun onStubPlayingComplete() { events += "complete" }
        override fun notifyAboutStubPlayingError(error: String, errorType: String) { events += "error $error" }
        override fun notifyAboutStubTimeoutError(error: String, errorType: String) { events += "timeout $error" }
        override fun notifyAboutSingleStubStart(source: String, typeName: String) { events += "start $source" }
        override fun notifyAboutSingleStubEnd(source: String, typeName: String) { events += "end $source" }
    }

    /** Two clips of 10 s and 5 s fill a 15 s slot, longest first. */
    private fun loadedPlayer(): StubPlayer {
        val links = StubOnePriorityArray(listOf(StubLink(1, "http://127.0.0.1/s1.mp4", 10.0),
            StubLink(2, "http://127.0.0.1/s2.mp4", 5.0)))
        val stubMap = StubMap().apply { put("sq", StubOneQualityMap().apply { put(StubPriority.FIRST, links) }) }
        return StubPlayer(RuntimeEnvironment.getApplication(), stubMap, "sq").apply {
            setStubPlayerInterface(listener)
            initVideoView()
            setVideoDuration(15000)
            loadFirstStub()
        }
    }

    @Test
    fun firstStubThatTimesOutGivesWayToTheNext() {
        val player = loadedPlayer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals("timeout 1", events.single())
        assertEquals("2", player.currentStubId)
        assertEquals("http://127.0.0.1/s2.mp4", shadowOf(player.videoView).videoURIString)
    }

    @Test
    fun finishedStubReportsItsOwnEnd() {
        val player = loadedPlayer()
        shadowOf(player.videoView).onCompletionListener.onCompletion(null)
        assertEquals(listOf("end 1"), events)
        assertEquals("2", player.currentStubId)
    }

    @Test
    fun nextStubAfterBackgroundStartsFromItsBeginning() {
        val player = loadedPlayer()
        val video = shadowOf(player.videoView)
        video.onPreparedListener.onPrepared(MediaPlayer())
        player.resumeVideoView()
        player.videoView.seekTo(3000)
        player.onAppBackground()
        video.onPreparedListener.onPrepared(MediaPlayer())
        video.onCompletionListener.onCompletion(null)
        video.onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(listOf("start 1", "end 1", "start 2"), events)
    }
}
