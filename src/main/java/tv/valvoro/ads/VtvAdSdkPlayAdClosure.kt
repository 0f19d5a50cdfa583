/*
 * Runs an ad block in a coroutine: it waits for preparation, then drains the SDK's ad queue head
 * by head, playing each creative that fits the remaining time budget and skipping longer ones.
 * Whatever each step measures is deducted from the budget, and in every case the shared ad
 * counters are reset and the block listener is notified at the end.
 */
package tv.valvoro.ads

import kotlinx.coroutines.CoroutineScope

import tv.valvoro.ads.utils.AdCounter
import tv.valvoro.ads.utils.measureAdLoadingTime

/**
 * Plays ads queue until all ads are played or ad time ellapsed. A maximal number of skipped
 * creatives can be limited with `maxCreativeOverdoCount`.
 *
 * @param adTimeLeftMsec Ads time left.
 */
class VtvAdSdkPlayAdClosure(
    private val sdk: VtvAdSdk,
    private val adTimeLeftMsec: Long?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            sdk.prepareAd.await()
            // A null budget becomes Long.MAX_VALUE, so in effect no length limit applies.
            var adTimeCounter = adTimeLeftMsec ?: Long.MAX_VALUE
            var overdoneCreativeCount = 0
            while (sdk.adQueue.adViews.isNotEmpty()) {
                adTimeCounter -= measureAdLoadingTime {
                    if (adTimeCounter < 0) {
                        sdk.adQueue.adViews.clear()
                        return@measureAdLoadingTime
                    }
                    sdk.adQueue.currentAd?.prepareAd()
                    val allViews = sdk.adQueue.currentAd?.getAllViews() ?: emptyList()
                    // A duration that is not a Number counts as 0, so it fits whenever the budget
                    // is not negative.
                    allViews.forEachIndexed { creativeIndex, adView ->
                        if (adTimeCounter < ((adView.getAdDuration() as? Number)?.toLong() ?: 0L)) {
                            // The creative is longer than the rest ad time: skip it and stop
                            // the block once too many creatives were skipped.
                            val maxCreativeOverdoCount = sdk.maxCreativeOverdoCount
                            // Skips are counted only while a limit is set and budget remains; with
                            // a limit of 2, for example, the second over-long creative clears the
                            // queue and ends the block.
                            if (maxCreativeOverdoCount != null
                                && adTimeCounter > 0 && ++overdoneCreativeCount >= maxCreativeOverdoCount
                            ) {
                                sdk.adQueue.adViews.clear()
                                return@measureAdLoadingTime
                            }
                        } else {
                            // The creative fits into the rest ad time.
                            adTimeCounter -= measureAdLoadingTime {
                                sdk.playCreative(adTimeCounter, adView, creativeIndex)
                            }
                        }
                    }
                    // Remove played ad data object.
                    if (sdk.adQueue.adViews.size > 0) {
                        sdk.adQueue.adViews.removeFirst()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs even after an exception, so the counters reset and the listener fires once
            // per block.
            AdCounter.playAdCount.set(0)
            AdCounter.requestAdCount.set(0)
            sdk.adsBlockListener?.onAdsBlockCompleted()
        }
    }
}
