package ru.welsavia.channelone.tv1player.epg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import ru.welsavia.channelone.tv1player.epg.model.EpgResponse

/**
 * Refreshes EPG data from the given response on the IO dispatcher,
 * repeating while the scope is active.
 */
internal class EpgProviderStartAsyncRefreshEpgDataLoopClosure(
    private val provider: EpgProvider,
    private val epgResponse: EpgResponse
) : suspend (CoroutineScope) -> Unit {

    /**
     * The refresh runs once before the first delay, so data is applied at once. isActive is only
     * checked between passes, but the cancellable delay also ends the loop.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // Runs the refresh on the IO dispatcher and suspends until it returns, so passes never
            // overlap.
            withContext(Dispatchers.IO, EpgProviderRefreshEpgDataClosure2(epgResponse, provider))

            delay(provider.epgInitialData.epgRefreshRepeatSec)
        }
    }
}
