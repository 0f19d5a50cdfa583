/*
 * Suspending callback that takes a CoroutineScope and passes the ad type, mapped ads, slot length
 * and upid to the ad manager's changeCurrentAd.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.player.model.AdType

class PlayerAdManagerImplWindupPreloadMidRollClosure1x1(
    private val playerAdManager: PlayerAdManagerImpl,
    private val adType: AdType,
    private val mappedAds: List<AdObject>,
    private val slotLengthMsec: Long,
    private val upid: Int?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The milliseconds are divided by 1000.0 before flooring, so 2500 ms becomes 2.5 and then 2,
     * and 999 ms becomes 0; upid is passed on even when null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Slot length is passed on in whole seconds, rounded down
        playerAdManager.changeCurrentAd(
            adType,
            mappedAds,
            floor(slotLengthMsec / 1000.0).toLong(),
            upid
        )
    }
}
