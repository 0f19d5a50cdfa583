/*
 * Polls the provider for EPG response data and passes each result to startAsyncRefreshEpgDataLoop
 * until the coroutine scope is cancelled.
 */
package ru.welsavia.channelone.tv1player.epg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.epgApiRequestLoop(internalEpgProvider: EpgProvider) {
    while (isActive) {
        // Waits before each fetch, including the first one.
        delay(internalEpgProvider.epgInitialData.epgApiRequestRepeatSec)
        internalEpgProvider.startAsyncRefreshEpgDataLoop(internalEpgProvider.getEpgResponseData())
    }
}
