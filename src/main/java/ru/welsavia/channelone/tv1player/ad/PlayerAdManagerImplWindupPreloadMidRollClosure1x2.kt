/*
 * Suspending no-argument callback that asks the ad viewer to prepare an ad and stores the result
 * in the shared atomic reference.
 */
package ru.welsavia.channelone.tv1player.ad

import java.util.concurrent.atomic.AtomicReference
import ru.welsavia.channelone.tv1player.util.Loggi

class PlayerAdManagerImplWindupPreloadMidRollClosure1x2(
    private val hasCreatives: AtomicReference<Boolean?>,
    private val currentAdViewer: VtvAdSdkSync
) : suspend () -> Unit {

    override suspend fun invoke() {
        Loggi.d("AdInjection") { "prepareAd" }
        // Each call overwrites whatever value the reference held before.
        hasCreatives.set(currentAdViewer.prepareAd())
    }
}
