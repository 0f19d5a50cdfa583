/*
 * Runs main-thread coroutines that load ads from a bracketed tag URL into a container view. fetch
 * fills in device values, strips any leftover brackets, clears the container and builds an
 * AdViewer. When that ad finishes processing, it is recorded in startTimeline, and its ident plus
 * the configured gap in milliseconds is pushed into requestTimeline. Changing the server URL
 * cancels the current ad and resets both timelines. The inner listener forwards error and end
 * events to the events listener on the main dispatcher.
 */
package ru.valvoro.tvis

import android.net.Uri
import android.util.Log
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.valvoro.tvis.brackets.AdBracketsResolver
import ru.valvoro.tvis.interfaces.TvisEventsListener
import ru.valvoro.tvis.models.ErrorTracking
import ru.valvoro.tvis.models.TvisAdData
import ru.valvoro.tvis.settings.ComplexSettings
import ru.valvoro.tvis.views.TvisContainerView

class TvisSDK(
    val container: TvisContainerView,
    private val url: String?,
    internal val eventsListener: TvisEventsListener?,
    private val onURLClick: ((url: String) -> Unit),
    private val displayAtMaxGapSec: Int,
    private val userAgent: String
) : CoroutineScope {
    internal var isTvisActive = false
    /**
     * A SupervisorJob lets one failed child coroutine fail without cancelling the scope or the
     * other children.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    internal var isAdPlaying: Boolean = false
    private var currentAd: AdViewer? = null

    // Latest request time first
    private val requestTimeline = TreeSet<Long>(Comparator<Long> { o1, o2 -> o2.compareTo(o1) })
        .apply { add(0) }

    // Latest start time first
    private val startTimeline = TreeSet<StartAdTimePoint>(
        Comparator<StartAdTimePoint> { o1, o2 -> o2.time.compareTo(o1.time) })

    /**
     * Holds the last accepted non-blank server URL, so a second call with the same URL changes
     * nothing.
     */
    private var lastTvisServerUrl: String? = null
    private var deltaTimestamp: Long = 0

    private val nonLinearVastViewProcessingListener =
        NonLinearVastViewProcessingListener(this)
    private val adBracketResolver: AdBracketsResolver = AdBracketsResolver(container.context)
    internal var currentVastUrl: String? = null
    internal var currentCreativeUrl: String? = null

    private suspend fun checkAndUpdateNewTvisUrlServer(tvisUrl: String?) {
        // A null, blank or unchanged URL returns early and leaves the current ad and both
        // timelines as they are.
        if (tvisUrl == null || tvisUrl.isBlank() || tvisUrl == lastTvisServerUrl) return
        lastTvisServerUrl = tvisUrl
        currentAd?.cancel()
        requestTimeline.clear()
        // Puts back the single 0 entry the field starts with, so a reset timeline matches its
        // initial state.
        requestTimeline.run { add(0) }
        startTimeline.clear()
    }

    private suspend fun fetch(tvisUrl: String?, ident: Long) {
        tvisUrl ?: return

        var url = tvisUrl

        val identXXX =
            (0..Int.MAX_VALUE).random().toString()

        val listener = NonLinearVastProcessingListener(eventsListener)
        val settings = ComplexSettings(
            this::container,
            { isTvisActive },
            onURLClick,
            listener,
            nonLinearVastViewProcessingListener,
            userAgent = userAgent
        )

        val delegate = AdDelegate(this)

        // Substitute device-dependent brackets, then strip any that are left unresolved
        val usualTagUrl: String = synchronized(adBracketResolver) {
            // This runs under the resolver's lock, so concurrent fetches cannot interleave
            // refreshing the values with reading them.
            adBracketResolver.updateDynamicVars()
            for ((key, value) in adBracketResolver.deviceDependentlyBrackets) {
                // Keys match case-insensitively, and each value is URL-encoded before it is
                // inserted.
                url = url.replace(key.bracketKey, Uri.encode(value), true)
            }
            // The non-greedy pattern removes each bracket pair separately. For example,
            // "a=[x]&b=[y]" becomes "a=&b=", and the text between the pairs is kept.
            url.replace("\\[.*?\\]".toRegex(), "")
        }

        currentVastUrl = usualTagUrl
        withContext(Dispatchers.Main) {
            // Posting queues the removal on the view's own message queue rather than running it
            // inline.
            container.post { container.removeAllViews() }
        }
        Log.i("TVIS_URL", usualTagUrl)

        // A URL left empty after stripping creates no ad; the method only clears the playing flag.
        if (usualTagUrl.isEmpty()) {
            coroutineScope { isAdPlaying = false }
            return
        }

        try {
            val ad =
                AdViewer(settings, usualTagUrl, delegate)
            // The success flag is ignored, so a failed ad is recorded in both timelines the same
            // way as a successful one.
            listener.onEndProcessingAd = { _: Boolean, _: String ->
                startTimeline += StartAdTimePoint(ad, ident)
                requestTimeline += ident + displayAtMaxGapSec * 1000
            }
            withContext(Dispatchers.Main) {
                currentAd = ad
            }
        } catch (e: Exception) {
            // If the AdViewer cannot be built, ident plus 30000 (30 seconds later) is pushed into
            // requestTimeline.
            requestTimeline += ident + 30000
            coroutineScope {
                eventsListener?.interactiveError(e, TvisAdData(currentVastUrl, currentCreativeUrl))
            }
        }
    }

    /**
     * Being an inner class, it reads currentVastUrl and currentCreativeUrl when each event fires,
     * not when the class is created.
     */
    inner class NonLinearVastProcessingListener(
        val statisticTracker: TvisEventsListener?
    ) {
        var onEndProcessingAd: ((success: Boolean, ident: String) -> Unit)? = null

        fun gotErrorWhileUnwrap(error: ErrorTracking) {
            launch(Dispatchers.Main) {
                statisticTracker?.interactiveError(
                    Exception(error.toString()),
                    TvisAdData(currentVastUrl, currentCreativeUrl)
                )
            }
        }

        fun onAdError(error: ErrorTracking) {
            launch(Dispatchers.Main) {
                statisticTracker?.interactiveError(
                    Exception(error.toString()),
                    TvisAdData(currentVastUrl, currentCreativeUrl)
                )
            }
        }

        /**
         * The end event reports urlToSend as the creative URL instead of currentCreativeUrl.
         */
        fun endPlayingAd(urlToSend: String) {
            launch(Dispatchers.Main) {
                statisticTracker?.interactiveEnd(TvisAdData(currentVastUrl, urlToSend))
            }
        }

        fun gotErrorWhilePlay(error: Exception) {
            launch(Dispatchers.Main) {
                statisticTracker?.interactiveError(
                    error,
                    TvisAdData(currentVastUrl, currentCreativeUrl)
                )
            }
        }
    }

    /**
     * equals compares both ad and time, but startTimeline orders by time alone. A second point
     * with the same time therefore counts as a duplicate and is not added.
     */
    private class StartAdTimePoint(val ad: AdViewer, val time: Long) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartAdTimePoint) return false

            if (ad != other.ad) return false
            if (time != other.time) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ad.hashCode()
            result = 31 * result + time.hashCode()
            return result
        }

        override fun toString(): String {
            return "StartAdTimePoint(ad=$ad, time=$time)"
        }
    }
}
