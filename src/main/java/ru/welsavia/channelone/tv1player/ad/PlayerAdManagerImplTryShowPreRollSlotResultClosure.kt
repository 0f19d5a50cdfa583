/*
 * Suspending closure that takes a coroutine scope, prepares the ad inside the manager's load-time
 * measurement, and stores the outcome in adsExist.
 */
package ru.welsavia.channelone.tv1player.ad

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class PlayerAdManagerImplTryShowPreRollSlotResultClosure(
    private val playerAdManager: PlayerAdManagerImpl,
    private val adsExist: AtomicReference<Boolean?>,
    private val currentAd: VtvAdSdkSync
) : suspend (CoroutineScope) -> Any? {
    // Prepares the ad while measuring how long loading takes
    override suspend fun invoke(scope: CoroutineScope): Any? =
        playerAdManager.measureAdLoadingTime {
            // Runs inside measureAdLoadingTime, so the measured span includes this call, and
            // invoke returns whatever that method yields.
            adsExist.set(currentAd.prepareAd())
        }
}
