/*
 * Suspending closure that prepares the ad and stores the result in the adsExist reference passed
 * in.
 */
package ru.welsavia.channelone.tv1player.ad

import java.util.concurrent.atomic.AtomicReference

class PlayerAdManagerImplTryShowCatchupPreRollSlotClosure2(
    private val adsExist: AtomicReference<Boolean?>,
    private val currentAd: VtvAdSdkSync
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Replaces any earlier value.
        adsExist.set(currentAd.prepareAd())
    }
}
