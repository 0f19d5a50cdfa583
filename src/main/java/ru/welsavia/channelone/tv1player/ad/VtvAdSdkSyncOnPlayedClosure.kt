/*
 * Suspending callback that releases a waiting VtvAdSdkSync.playAd by sending on its rendezvous
 * onPlayedChannel.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CoroutineScope

internal class VtvAdSdkSyncOnPlayedClosure(
    private val sync: VtvAdSdkSync
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sync.onPlayedChannel.send(Unit)
    }
}
