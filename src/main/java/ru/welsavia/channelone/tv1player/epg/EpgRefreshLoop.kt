/*
 * Repeatedly refreshes one fixed EPG response on the IO dispatcher, pausing for
 * epgRefreshRepeatSec between runs, until the coroutine scope is cancelled.
 */
package ru.welsavia.channelone.tv1player.epg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import ru.welsavia.channelone.tv1player.epg.model.EpgResponse

internal suspend fun CoroutineScope.refreshEpgDataLoop(internalEpgProvider: EpgProvider, epgResponse: EpgResponse) {
    while (isActive) {
        // Runs the refresh on the IO dispatcher
        withContext(Dispatchers.IO, EpgProviderRefreshEpgDataClosure2(epgResponse, internalEpgProvider))
        // The pause comes after the refresh, so the first refresh runs at once.
        delay(internalEpgProvider.epgInitialData.epgRefreshRepeatSec)
    }
}
