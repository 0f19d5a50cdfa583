package tv.valvoro.ads

import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the main thread after a creative timed out with TimeoutSlotBehaviour.EndSlot: stops the
 * current ad and drops the rest of the queue, so the ad slot ends.
 */
class VtvAdSdkPlayCreativeClosure5x1(private val sdk: VtvAdSdk) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sdk.adQueue.currentAd?.getAllViews()?.forEach { it.stopAd() }
        sdk.adQueue.adViews.clear()
    }
}
