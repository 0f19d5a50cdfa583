package nsk.ads.sdk.library.adsmanagment.loader

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import nsk.ads.sdk.library.adsmanagment.ads.adpods.AdPodsExoPlayer
import nsk.ads.sdk.library.adsmanagment.ads.helpers.AdPodFitResult
import nsk.ads.sdk.testutil.LocalAdServer
import nsk.ads.sdk.testutil.VastSamples
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The VAST job of the ad kit: a VAST pod fetched from an ad server (here one on 127.0.0.1) is
 * validated, its trackers are found, and it is fitted into the ad break as a list of ads with
 * their media.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class VastAdBreakTest {

    private val server = LocalAdServer()
    private val processor = VastProcessorImpl(OkHttpClient())

    @After
    fun tearDown() = server.close()

    private fun fetch(url: String): Pair<String?, Exception?> {
        val xml = AtomicReference<String?>()
        val error = AtomicReference<Exception?>()
        val done = CountDownLatch(1)
        processor.fetchVastXmlAsync(url, object : VastXmlCallback {
            override fun onSuccess(vastXml: String?) {
                xml.set(vastXml)
                done.countDown()
            }

            override fun onError(error2: Exception) {
                error.set(error2)
                done.countDown()
            }
        })
        assertTrue("no answer from the ad server", done.await(10, TimeUnit.SECONDS))
        return xml.get() to error.get()
    }

    @Test
    fun vastPodFromServerBecomesAdBreakWithMediaAndTrackers() {
        server.answer("/vast", 200, VastSamples.podOfTwo(server.url("")))

        val (fetched, error) = fetch(server.url("/vast?slot=midroll"))
        assertNull(error)
        val vast = processor.parseVastXml(fetched!!)
        assertNotNull("a valid VAST document is accepted", vast)
        // The skip offset of the first ad is moved to its full duration.
        assertTrue(vast!!.contains("skipoffset=\"00:00:15\""))

        assertEquals(
            listOf(server.url("/track/start?ad=1"), server.url("/track/start?ad=2")),
            processor.extractTrackingUrl("start", vast)
        )
        assertEquals(listOf(server.url("/track/complete?ad=1"), server.url("/track/complete?ad=2")),
            processor.extractTrackingUrl("complete", vast))

        // A 40 s break holds both ads (15 s + 20 s), in their sequence, with their media.
        val interceptor = AdPodVastInterceptor(40_000)
        assertNotNull(interceptor.intercept(vast))
        val fit: AdPodFitResult = interceptor.lastFitResult
        assertTrue(fit.fitted())
        assertEquals(listOf("ad-1", "ad-2"), fit.selectedAds().map { it.adId() })
        assertEquals(listOf(15_000L, 20_000L), fit.selectedAds().map { it.durationMs() })
        assertEquals(
            listOf(server.url("/media/ad1.mp4"), server.url("/media/ad2.mp4")),
            fit.selectedAds().map { it.mediaUrl() }
        )
        assertEquals(35_000L, fit.totalDurationMs())
    }

    @Test
    fun shortBreakKeepsOnlyTheAdsThatFit() {
        val vast = VastSamples.podOfTwo("http://127.0.0.1:1")
        val interceptor = AdPodVastInterceptor(21_000)
        val trimmed = interceptor.intercept(vast)
        assertNotNull(trimmed)
        assertEquals(listOf("ad-2"), interceptor.lastFitResult.selectedAds().map { it.adId() })
        assertTrue(!trimmed!!.contains("ad-1"))
    }

    @Test
    fun breakShorterThanEveryAdIsDropped() {
        val interceptor = AdPodVastInterceptor(5_000)
        assertNull(interceptor.intercept(VastSamples.podOfTwo("http://127.0.0.1:1")))
        assertTrue(!interceptor.lastFitResult.fitted())
    }

    @Test
    fun serverErrorIsReportedAsFailure() {
        server.answer("/vast", 500, "broken")
        val (xml, error) = fetch(server.url("/vast"))
        assertNull(xml)
        assertTrue(error!!.message!!.contains("500"))
    }

    @Test
    fun unreachableServerIsReportedAsFailure() {
        val port = server.url("").substringAfterLast(':').toInt()
        server.close()
        val (xml, error) = fetch("http://127.0.0.1:$port/vast")
        assertNull(xml)
        assertNotNull(error)
    }

    @Test
    fun noBannerAndBrokenDocumentsAreRecognised() {
        assertTrue(processor.hasNoBannerTag(VastSamples.NO_BANNER))
        assertNull(processor.parseVastXml("<VAST version=\"3.0\"><Ad><InLine></Ad></VAST>"))
    }

    @Test
    fun podAdIsShownOnThePodPlayerView() {
        val pod = AdPodsExoPlayer(RuntimeEnvironment.getApplication(), "first")
        pod.videoAdPlayer.playAd(AdMediaInfo(server.url("/media/ad1.mp4")))
        // The first ad of a pod is drawn on the view that the pod puts on screen.
        assertNotNull(pod.playerView.player)
        pod.release()
    }
}
