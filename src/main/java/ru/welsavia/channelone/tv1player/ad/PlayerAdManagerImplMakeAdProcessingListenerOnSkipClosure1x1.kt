/*
 * Suspend body that reports a creative skip to the manager's statistic tracker. It uses the
 * manager's current ad, mapped with the stored ad type, and does nothing when no tracker is set.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CoroutineScope

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker

internal class PlayerAdManagerImplMakeAdProcessingListenerOnSkipClosure1x1(
    private val impl: PlayerAdManagerImpl,
    private val adType: AdType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tracker: ValvoroStatisticTracker? = impl.valvoroStatisticTracker
        if (tracker != null) {
            tracker.creativeSkip(impl.mapCurrentAdToAdTrackingData(impl.currentAd, adType))
        }
    }
}
