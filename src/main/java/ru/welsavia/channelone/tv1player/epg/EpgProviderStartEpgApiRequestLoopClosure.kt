/*
 * While the scope stays active, waits the provider's configured interval, fetches a fresh EPG
 * response from the provider, then passes it to the provider's refresh-loop start.
 */
package ru.welsavia.channelone.tv1player.epg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Periodically requests fresh EPG data and restarts the refresh loop with it.
 */
internal class EpgProviderStartEpgApiRequestLoopClosure(
    private val provider: EpgProvider,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // The delay comes before the first fetch, so the first request is made only after one
            // full interval.
            delay(provider.epgInitialData.epgApiRequestRepeatSec)
            val epgResponse = provider.getEpgResponseData()
            provider.startAsyncRefreshEpgDataLoop(epgResponse)
        }
    }
}
