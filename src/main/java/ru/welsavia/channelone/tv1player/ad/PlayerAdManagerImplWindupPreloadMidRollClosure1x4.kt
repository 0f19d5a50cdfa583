/*
 * Suspending callback that starts ad playback on the viewer with the free ad time held in the
 * shared atomic reference.
 */
package ru.welsavia.channelone.tv1player.ad

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.util.Loggi

class PlayerAdManagerImplWindupPreloadMidRollClosure1x4(
    private val currentAdViewer: VtvAdSdkSync,
    private val freeTimeForAdMsec: AtomicReference<Long?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Loggi.d("PlayerAdManager") { "playAd" }
        // The reference is read when the callback runs, so any value set after construction is
        // used, and a null is passed to playAd as is.
        currentAdViewer.playAd(freeTimeForAdMsec.get())
    }
}
