/*
 * Suspending callback that sends hasCreatives through the rendezvous channel, where it becomes the
 * return value of a waiting VtvAdSdkSync.prepareAd.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CoroutineScope

internal class VtvAdSdkSyncOnPreparedClosure(
    private val sync: VtvAdSdkSync,
    private val hasCreatives: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sync.onPreparedChannel.send(hasCreatives)
    }
}
