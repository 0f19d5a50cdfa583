/*
 * A suspend block that runs one mid-roll ad slot through PlayerAdManagerImpl, keeping its state on
 * that object: isAdStarted, currentAd, lastAdSlotEndTimestamp and midrollWindupCounterJob. It maps
 * the ad type to a position, fetches the ads for it and narrows them by upid, then runs a
 * main-thread step with a time limit. It then measures ad loading, waits until the slot begins and
 * runs a second main-thread step with the time left in the slot. Whatever happens, the finally
 * block runs a non-cancellable main-thread step and clears midrollWindupCounterJob.
 */
package ru.welsavia.channelone.tv1player.ad

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.api.entries.AdInjection
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.Loggi

class PlayerAdManagerImplWindupPreloadMidRollClosure(
    private val playerAdManagerImpl: PlayerAdManagerImpl,
    private val adType: AdType,
    private val upid: Int?,
    private val adInjection: AdInjection,
    private val broadcastTimestampMs: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val impl = playerAdManagerImpl
        // Reset before any work, so a flag left from an earlier slot does not carry over.
        impl.isAdStarted.set(false)

        try {
            val position = when (adType) {
                AdType.MIDROLL -> "midroll"
                AdType.CATCHUP_MIDROLL -> "catchup_midroll"
                else -> {
                    Loggi.w("PlayerAdManager", "Attempt to show mid-rolls but instead of mid-rolls '$adType'.")
                    // Early returns still pass through the finally block below.
                    return
                }
            }

            val ads = with(AdObject) { impl.getAdsForPosition(position).filterByUpid(upid) }
            if (ads.isEmpty()) return

            // Preloading may not last longer than what is left of the ad slot
            val preloadTimeoutMs = minOf(
                adInjection.durationMs,
                adInjection.durationMs - (broadcastTimestampMs - adInjection.startTimestampMs)
            )
            // The time limit is the slot length, or what is left of it once the broadcast is past
            // the start: duration 30000, start 1000 and broadcast 6000 give min(30000, 25000) =
            // 25000.
            withContext(
                Dispatchers.Main,
                PlayerAdManagerImplWindupPreloadMidRollClosure1x1(impl, adType, ads, preloadTimeoutMs, upid)
            )

            // No current ad once the preload step returns means there is nothing to show, so the
            // slot ends here.
            val viewer = impl.currentAd?.viewer ?: return

            impl.valvoroStatisticTracker?.let {
                it.mustacheResolver.deviceDependentlyMustaches.put(
                    Mustache.AD_MARKUP_BEGIN_TS_MSEC,
                    adInjection.startTimestampMs.toString()
                )
            }

            // This is negative when the broadcast is already past the slot start, and measured
            // loading time is taken off it.
            var timeToStartMs = adInjection.startTimestampMs - broadcastTimestampMs
            // Shared with the loading step, which may change it; only an exact true lets the slot
            // go on.
            val isAdLoaded = AtomicReference<Boolean?>(false)
            val loadingTimeMs = impl.measureAdLoadingTime(
                PlayerAdManagerImplWindupPreloadMidRollClosure1x2(isAdLoaded, viewer)
            )
            if (loadingTimeMs != null) {
                timeToStartMs -= loadingTimeMs
            }

            if (isAdLoaded.get() != true) {
                impl.lastAdSlotEndTimestamp = adInjection.endTimestampMs
                return
            }

            val remainingMs = AtomicReference<Long?>(0L)
            // A catch-up mid-roll keeps the full duration however late it starts. A live one loses
            // the overrun: start offset -4000 with duration 30000 leaves 26000.
            if (adType == AdType.CATCHUP_MIDROLL) {
                remainingMs.set(adInjection.durationMs)
                if (timeToStartMs > 0L) {
                    Loggi.d("AdInjection", "Waiting $timeToStartMs ms before mid-roll start")
                    delay(timeToStartMs)
                }
            } else if (timeToStartMs > 0L) {
                Loggi.d("AdInjection", "Waiting $timeToStartMs ms before mid-roll start")
                delay(timeToStartMs)
                remainingMs.set(adInjection.durationMs)
            } else {
                remainingMs.set(timeToStartMs + adInjection.durationMs)
            }

            // While the player is hidden, the remaining ad time keeps running out
            while (impl.isPlayerHiddenProvider.invoke()) {
                // Each 500 ms the player stays hidden costs 500 ms of ad time, and the slot is
                // dropped once nothing is left.
                remainingMs.set((remainingMs.get() ?: 0L) - 500L)
                delay(500L)
            }

            if (impl.isAdNotAllowed.invoke() || (remainingMs.get() ?: 0L) <= 0L) return

            impl.valvoroStatisticTracker?.let {
                it.mustacheResolver.deviceDependentlyMustaches.put(
                    Mustache.AD_MARKUP_BEGIN_TS_MSEC,
                    adInjection.startTimestampMs.toString()
                )
            }
            withContext(
                Dispatchers.Main,
                PlayerAdManagerImplWindupPreloadMidRollClosure1x4(viewer, remainingMs)
            )
            impl.lastAdSlotEndTimestamp = adInjection.endTimestampMs
        } catch (e: Exception) {
            // Cancellation is rethrown so it ends the coroutine instead of being reported as a
            // creative error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            val trackingData = impl.mapCurrentAdToAdTrackingData(impl.currentAd, AdType.MIDROLL)
            impl.trackCreativeError(trackingData, e)
        } finally {
            // NonCancellable lets this cleanup finish even when the surrounding job was cancelled.
            withContext(
                Dispatchers.Main + NonCancellable,
                PlayerAdManagerImplWindupPreloadMidRollClosure1x5(adType, adInjection, impl)
            )
            impl.midrollWindupCounterJob = null
        }
    }
}
