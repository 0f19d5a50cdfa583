package tv.valvoro.ads

import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the main thread after a creative timed out with TimeoutSlotBehaviour.NextLoad: stops the
 * creatives of the current ad, so the queue goes on with the next one.
 */
class VtvAdSdkPlayCreativeClosure3x1(private val sdk: VtvAdSdk) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sdk.adQueue.currentAd?.getAllViews()?.forEach { it.stopAd() }
    }
}
