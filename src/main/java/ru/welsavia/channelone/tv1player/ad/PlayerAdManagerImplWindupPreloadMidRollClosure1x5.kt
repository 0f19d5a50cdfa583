/*
 * Suspending callback that reports the end of a mid-roll slot to the ad manager's callbacks,
 * passing whether an ad started and, for catch-up mid-rolls, the injection's end timestamp.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.api.entries.AdInjection
import ru.welsavia.channelone.tv1player.player.model.AdType

class PlayerAdManagerImplWindupPreloadMidRollClosure1x5(
    private val adType: AdType,
    private val adInjection: AdInjection,
    private val playerAdManager: PlayerAdManagerImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The end timestamp is only reported for catch-up mid-rolls
        val endTimestampMs = if (adType == AdType.CATCHUP_MIDROLL)
            adInjection.endTimestampMs
        else
            null

        // isAdStarted is read when the callback runs, not when it is built, so it gives the
        // manager's state at the moment the slot closes.
        playerAdManager.callbacks.finishMidRollSlot(playerAdManager.isAdStarted.get(), endTimestampMs)
    }
}
