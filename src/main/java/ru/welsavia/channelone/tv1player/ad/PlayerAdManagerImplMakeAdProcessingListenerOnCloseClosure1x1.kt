/*
 * Suspend body that, when the manager has a statistic tracker, maps the manager's current ad with
 * the stored ad type into tracking data and reports it as a creative skip; otherwise it does
 * nothing.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CoroutineScope

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker

internal class PlayerAdManagerImplMakeAdProcessingListenerOnCloseClosure1x1(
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
