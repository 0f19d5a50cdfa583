/*
 * Performs the initial EPG load: it returns early for an empty url, otherwise fetches once,
 * applies the response through the refresh closure, and then starts the refresh loop.
 */
package ru.welsavia.channelone.tv1player.epg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.welsavia.channelone.tv1player.epg.model.EpgResponse

/**
 * First one-time epg request: loads the data, refreshes it and starts the refresh loop.
 */
internal class EpgProviderFirstOnceRequestClosure2(
    private val provider: EpgProvider
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (provider.epgInitialData.url.isEmpty()) {
            return
        }

        val response: EpgResponse? = provider.getEpgResponseData()
        // This runs even for a null response, before the loop is started.
        withContext(Dispatchers.IO, EpgProviderRefreshEpgDataClosure2(response, provider))
        provider.startAsyncRefreshEpgDataLoop(response)
    }
}
