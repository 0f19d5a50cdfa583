/*
 * Suspending closure that prepares the ad and keeps the outcome in a reference shared with its
 * creator.
 */
package ru.welsavia.channelone.tv1player.ad

import java.util.concurrent.atomic.AtomicReference

class PlayerAdManagerImplTryShowPauseRollSlotClosure2(
    private val hasCreatives: AtomicReference<Boolean?>,
    private val currentAd: VtvAdSdkSync
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Replaces whatever value the reference held before.
        hasCreatives.set(currentAd.prepareAd())
    }
}
