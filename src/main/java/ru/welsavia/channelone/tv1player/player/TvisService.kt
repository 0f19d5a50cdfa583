/*
 * Schedules and shows non-linear overlay ads against a stream of frame timestamps. A loop started
 * by start() ticks once per second, counting forward from the last timestamp given to act(). On
 * each tick it picks the server URL, plays a prepared ad whose start time has come and requests a
 * new ad when a request time is due. When a fetched ad finishes processing, it goes on the start
 * timeline at the request time plus its pause offset. The IO loop, IO fetch jobs and SDK callbacks
 * all share both timelines, so each later access is synchronized on the set itself.
 */
package ru.welsavia.channelone.tv1player.player

import android.view.View
import android.view.ViewGroup
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.ad.AdBracketsResolver
import ru.welsavia.channelone.tv1player.ad.AdMustacheResolver
import ru.welsavia.channelone.tv1player.ad.AdViewerMiddleware
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingUtils
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.adSettings.VastProcessingListener
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlayTrackingListener
import ru.valvoro.models.Ad

/**
 * Providers are lambdas called on each use, so a resolver, tracker or EPG that appears later is
 * picked up, and a null result skips that step.
 */
internal class TvisService(
    private val nonLinearAdContainer: ViewGroup,
    private val configTvisUrl: String?,
    private val epgProvider: () -> EpgProvider?,
    private val statisticTracker: () -> ValvoroStatisticTracker?,
    private val adMustacheResolver: () -> AdMustacheResolver?,
    private val adBracketResolver: () -> AdBracketsResolver?,
    private val onURLClick: (String) -> Unit,
    private val canPlayAd: () -> Boolean,
    private val tvisDisplayAtMaxGapSec: Int,
    private val userAgent: String
) : CoroutineScope {
    /**
     * The SupervisorJob keeps one failing child, such as a fetch, from cancelling the check loop
     * or the other children.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Request times in milliseconds, kept newest first by the reversed comparator. The initial 0L
     * is below any positive timestamp, so the first tick issues a request.
     */
    private val requestTimeline: TreeSet<Long> = TreeSet(
        Comparator<Long> { o1, o2 ->
            (o2 - o1).toInt()
        }
    ).apply { add(0L) }
    /**
     * Prepared ads by start time, newest first; a point whose time equals an existing one counts
     * as equal and is not added.
     */
    private val startTimeline: TreeSet<StartAdTimePoint> = TreeSet<StartAdTimePoint>(Comparator<StartAdTimePoint> { o1, o2 ->
        (o2.time - o1.time).toInt()
    })

    private val nonLinearVastViewProcessingListener = object : VastViewOverlayTrackingListener {
        override fun goTo() {
            Loggi.d("Click on NON_LINEAR advert")
        }

        override fun onClose() {
            Loggi.d("Click on close NON_LINEAR advert")
        }

        override fun onPlay() {
            Loggi.d("Click on play NON_LINEAR advert")
        }

        override fun onSkip() {
            Loggi.d("Click on skip NON_LINEAR advert")
        }

        override fun onExpanded() {
            statisticTracker.invoke()?.tvisExpanded()
        }

        // Resizes and moves the container on the main dispatcher, so the view changes run on the
        // UI thread whatever thread calls back.
        override fun onSizeChanged(left: Double, top: Double, width: Double, height: Double) {
            launch(Dispatchers.Main) {
                nonLinearAdContainer.layoutParams = nonLinearAdContainer.layoutParams.apply {
                    this.width = width.toInt()
                    this.height = height.toInt()
                }
                nonLinearAdContainer.x = left.toFloat()
                nonLinearAdContainer.y = top.toFloat()
            }
        }

        override fun onBuffering(isBuffered: Boolean) {}

        override fun onTimeUpdate(durationSec: Int) {}
    }

    private var lastTvisServerUrl: String? = null

    private var checkLoop: Job? = null
    /**
     * Milliseconds added to frameTimestamp since the last act() value, reset to 0 when a new frame
     * timestamp is taken.
     */
    private var deltaTimestamp = 0L
    /**
     * Starts equal to newFrameTimestamp, so until act() is called the loop counts forward from the
     * wall-clock time of construction.
     */
    private var frameTimestamp = System.currentTimeMillis()
    private var newFrameTimestamp = frameTimestamp
    /**
     * Non-null while an ad plays; it stops another ad from starting and is cancelled when the
     * server URL changes.
     */
    private var currentAd: AdViewerMiddleware? = null

    /**
     * Null, blank or unchanged URLs are ignored. On a change, the request timeline is reset to 0L
     * so the next tick requests from the new server, and ads prepared from the old server are
     * dropped.
     */
    private fun checkAndUpdateNewTvisUrlServer(tvisServerUrl: String?) {
        if (tvisServerUrl != null && tvisServerUrl.isNotBlank() && tvisServerUrl != lastTvisServerUrl) {
            lastTvisServerUrl = tvisServerUrl
            currentAd?.cancel()
            synchronized(requestTimeline) {
                requestTimeline.clear()
                requestTimeline.add(0L)
            }
            synchronized(startTimeline) { startTimeline.clear() }
        }
    }

    /**
     * The first EPG tvis entry with a non-blank URL wins; otherwise the configured URL is used,
     * which may be null.
     */
    private fun getActualTvisUrl(): String? {
        val epg = epgProvider.invoke()
        return epg?.currentTvis?.firstOrNull { it != null && !it.tvisUrl.isNullOrBlank() }
            ?.tvisUrl
            ?: configTvisUrl
    }

    /**
     * With no server URL nothing is requested and no retry is queued; only a URL change resets the
     * request timeline.
     */
    private suspend fun fetch(actualTvisServerUrl: String?, timestamp: Long) {
        val server = actualTvisServerUrl ?: return
        val randomUNumber = TrackingUtils.getRandomU32Int().toString()

        val vastProcessingListener = NonLinearVastProcessingListener(statisticTracker.invoke())

        val complexSettings = ComplexSettings(
            { nonLinearAdContainer },
            { nonLinearAdContainer.context },
            clickListener = onURLClick,
            vastProcessingListener = vastProcessingListener,
            vastViewProcessingListener = nonLinearVastViewProcessingListener,
            vamMacros = adMustacheResolver.invoke()?.getParamsFormAdEngine(randomUNumber),
            userAgent = userAgent,
        )

        val url = server.prepareUrl(randomUNumber)
        // An empty prepared URL is reported as an error without queuing a retry.
        if (url.isEmpty()) {
            statisticTracker.invoke()
                ?.tvisError(IllegalArgumentException("Vast url is null or empty"))
            return
        }
        try {
            val advertizer = AdViewerMiddleware(complexSettings, url)
            // Schedule the prepared ad on the start timeline once processing is done
            vastProcessingListener.onEndProcessingAd = { ad ->
                Loggi.i("onEndProcessingAd $ad")
                try {
                    // A request at 100_000 whose ad has pauseOffset 5_000 starts at 105_000; a
                    // null ad or offset adds 0.
                    val startTime = timestamp + (ad?.pauseOffset ?: 0L)
                    synchronized(startTimeline) { startTimeline.add(StartAdTimePoint(advertizer, startTime)) }
                    statisticTracker.invoke()?.tvisStartDelayed()
                } catch (e: Exception) {
                    // A failure queues another request 30 seconds after this request's timestamp,
                    // e.g. 130_000 for a request at 100_000.
                    synchronized(requestTimeline) { requestTimeline.add(timestamp + 30_000) }
                    statisticTracker.invoke()?.tvisError(e)
                }
            }
            // Called after the callback is attached, so the callback is in place when processing
            // ends.
            advertizer.prepareAd()
        } catch (e: Exception) {
            synchronized(requestTimeline) { requestTimeline.add(timestamp + 30_000) }
            statisticTracker.invoke()?.tvisError(e)
        }
    }

    /**
     * Mustache placeholders are resolved first, then bracket macros; a missing resolver leaves the
     * URL unchanged at that step.
     */
    private fun String.prepareUrl(randomUNumber: String): String {
        val url = this
        return (adMustacheResolver.invoke()?.prepareUrl(url, randomUNumber) ?: url)
            .let { adBracketResolver.invoke()?.prepareUrl(it) ?: it }
    }

    private fun fetchIfNeeded(timestamp: Long) {
        val needRequest = synchronized(requestTimeline) {
            // All request times before the tick are consumed together, so several overdue entries
            // still produce one request.
            val due = requestTimeline.any { it < timestamp }
            requestTimeline.removeAll { it < timestamp }
            due
        }
        if (needRequest) {
            launch(Dispatchers.IO) {
                statisticTracker.invoke()?.tvisRequest()
                fetch(lastTvisServerUrl, timestamp)
            }
        }
    }

    private fun playAdIfNeeded(timestamp: Long) {
        val startPoint = synchronized(startTimeline) {
            // Drops points more than tvisDisplayAtMaxGapSec seconds late: with a gap of 10, a tick
            // at 120_000 discards times below 110_000.
            startTimeline.removeAll { it.time + (tvisDisplayAtMaxGapSec * 1000) < timestamp }
            // With the set ordered newest first, the last due match is the earliest remaining
            // start time.
            val due = startTimeline.lastOrNull { it.time < timestamp }
            // Every due point is removed, though at most one is played.
            startTimeline.removeAll { it.time < timestamp }
            due
        }
        startPoint?.let {
            // If an ad is playing or canPlayAd is false, the chosen point is already removed and
            // is never shown.
            if (currentAd != null || !canPlayAd.invoke()) return@let
            currentAd = startPoint.ad
            launch(Dispatchers.Main) {
                nonLinearAdContainer.visibility = View.VISIBLE
                try {
                    startPoint.ad.playAd()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after playAd returns or throws, hiding the container and freeing currentAd
                // for the next start point.
                nonLinearAdContainer.visibility = View.GONE
                currentAd = null
            }
        }
    }

    fun adIsPlayingNow(): Boolean = currentAd != null

    /**
     * Only records the value; the loop picks it up after its current one-second delay.
     */
    fun act(timestamp: Long) {
        newFrameTimestamp = timestamp
    }

    /**
     * Each call cancels the previous loop, then launches a new loop and stores it in checkLoop.
     */
    fun start() {
        checkLoop?.cancel()
        checkLoop =
            launch(Dispatchers.IO) {
                while (this.isActive) {
                    // After act(100_000), ticks evaluate 100_000, 101_000, 102_000 until a
                    // different timestamp arrives.
                    deltaTimestamp = 0L
                    // While no new frame timestamp arrives, advance the time by one second per tick
                    while (frameTimestamp == newFrameTimestamp) {
                        adBracketResolver.invoke()?.setFrameTimestamp(frameTimestamp)
                        checkAndUpdateNewTvisUrlServer(getActualTvisUrl())
                        playAdIfNeeded(frameTimestamp + deltaTimestamp)
                        fetchIfNeeded(frameTimestamp + deltaTimestamp)
                        delay(1000L)
                        deltaTimestamp += 1000
                    }
                    // Passing act() the current frame value again leaves the inner loop running.
                    frameTimestamp = newFrameTimestamp
                }
            }
    }

    /**
     * Forwards ad lifecycle events to the tracker taken at fetch time.
     */
    private class NonLinearVastProcessingListener(
        private val statisticTracker: ValvoroStatisticTracker?
    ) :
        VastProcessingListener {
        var onEndProcessingAd: ((Ad.InLine?) -> Unit)? = null
        override fun gotWrapperAd(ad: Ad.Wrapper?, vastSessionId: String?) {
            Loggi.d("NON_LINEAR $ad has wrapper")
        }

        override fun startPlayingAd(ad: Ad.InLine?, vastSessionId: String?) {
            Loggi.w("NON_LINEAR ad $ad is start playing")
            statisticTracker?.tvisStart()
        }

        override fun endPlayingAd(ad: Ad.InLine?, vastSessionId: String?) {
            Loggi.d("NON_LINEAR $ad playing is finished")
            statisticTracker?.tvisEnd()
        }

        /**
         * The scheduling callback runs only here, so wrappers with no banner or unwrap errors
         * never reach the start timeline.
         */
        override fun endProcessingAd(ad: Ad.InLine?, vastSessionId: String?, yandexDuration: Int?) {
            Loggi.d("NON_LINEAR $ad processing is finished")
            onEndProcessingAd?.invoke(ad)
        }

        override fun gotNoBannerWhileUnwrap(ad: Ad.Wrapper?, vastSessionId: String?) {
            Loggi.w("NON_LINEAR $ad wrapper has nobanner")
        }

        override fun gotErrorWhileUnwrap(ad: Ad.Wrapper?, error: Throwable, vastSessionId: String?) {
            Loggi.w("NON_LINEAR $ad has wrapping error")
            statisticTracker?.tvisError(error)
        }
    }

    /**
     * Pairs a prepared ad with its absolute start time in milliseconds.
     */
    private data class StartAdTimePoint(
        val ad: AdViewerMiddleware,
        val time: Long,
    )

    companion object
}
