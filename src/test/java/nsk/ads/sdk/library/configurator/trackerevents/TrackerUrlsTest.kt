package nsk.ads.sdk.library.configurator.trackerevents

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import nsk.ads.sdk.library.configurator.data.MonitoringParams
import nsk.ads.sdk.library.configurator.enums.TrackerEnum
import nsk.ads.sdk.library.configurator.interfaces.IEventSenderInterface
import nsk.ads.sdk.library.configurator.parcer.TrackerParser
import nsk.ads.sdk.library.networking.UrlCaller
import nsk.ads.sdk.testutil.LocalAdServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tracking job: the tracker configuration names the URLs of each ad event, and when the event
 * happens those URLs are called; a tracker that fails is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class TrackerUrlsTest {

    private val server = LocalAdServer()

    @After
    fun tearDown() = server.close()

    private class Recorder(count: Int) : IEventSenderInterface {
        val results = CopyOnWriteArrayList<String>()
        val done = CountDownLatch(count)
        override fun onError(trackerType: TrackerEnum) { results += "error $trackerType"; done.countDown() }
        override fun onError(trackerType: TrackerEnum, e: Exception) { results += "error $trackerType"; done.countDown() }
        override fun onError(trackerType: TrackerEnum, url: String, httpStatus: Int, monitoringParams: MonitoringParams?) {
            results += "error $trackerType $httpStatus"; done.countDown()
        }
        override fun onError(trackerType: TrackerEnum, e: Exception, url: String, httpStatus: Int, monitoringParams: MonitoringParams?) {
            results += "error $trackerType $httpStatus"; done.countDown()
        }
        override fun onSuccess(trackerType: TrackerEnum) { results += "ok $trackerType"; done.countDown() }
    }

    @Test
    fun creativeStartCallsItsTrackerUrls() {
        server.answer("/t/start", 200, "")
        server.answer("/t/start2", 204, "")
        val config = """[
            {"event": "client_creative_start", "links": ["${server.url("/t/start")}?n=1", "${server.url("/t/start2")}"]},
            {"event": "CLIENT_CREATIVE_END", "link": "${server.url("/t/end")}"}
        ]"""
        val trackers = TrackerParser.parseTracker(config)
        assertEquals(2, trackers.size)
        val startUrls = trackers[TrackerEnum.CLIENT_CREATIVE_START]!!.trackerUrls
        assertEquals(listOf(server.url("/t/start") + "?n=1", server.url("/t/start2")), startUrls)
        assertEquals(listOf(server.url("/t/end")), trackers[TrackerEnum.CLIENT_CREATIVE_END]!!.trackerUrls)

        val recorder = Recorder(startUrls.size)
        val sender = EventSender().apply { setEventListener(recorder) }
        startUrls.forEach { sender.sendEvent(it, TrackerEnum.CLIENT_CREATIVE_START, null) }
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS))

        assertEquals(listOf("ok CLIENT_CREATIVE_START", "ok CLIENT_CREATIVE_START"), recorder.results.toList())
        assertEquals(setOf("/t/start?n=1", "/t/start2"), server.requests.toSet())
    }

    @Test
    fun failingTrackerIsReportedWithItsStatus() {
        server.answer("/t/broken", 503, "down")
        val recorder = Recorder(1)
        EventSender().apply { setEventListener(recorder) }
            .sendEvent(server.url("/t/broken"), TrackerEnum.ADSERROR, null)
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("error ADSERROR 503"), recorder.results.toList())
    }

    @Test
    fun vastTrackingUrlsAreCalledOnAdEvents() {
        server.answer("/track/start", 200, "")
        val caller = UrlCaller(OkHttpClient())
        val results = CopyOnWriteArrayList<Boolean>()
        val done = CountDownLatch(3)
        caller.trackUrlAsync(server.url("/track/start?ad=1")) { results += it; done.countDown() }
        caller.trackUrlAsync(server.url("/track/missing")) { results += it; done.countDown() }
        caller.trackUrlAsync("not a url") { results += it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(1, results.count { it })
        assertEquals(2, results.count { !it })
        assertTrue("/track/start?ad=1" in server.requests)
    }

    @Test
    fun unknownEventNamesAndBrokenConfigGiveNoTrackers() {
        assertTrue(TrackerParser.parseTracker("not json").isEmpty())
        assertFalse(TrackerParser.parseTracker("""[{"event":"client_ad_pause","link":"http://127.0.0.1:1/p"}]""").isEmpty())
    }
}
