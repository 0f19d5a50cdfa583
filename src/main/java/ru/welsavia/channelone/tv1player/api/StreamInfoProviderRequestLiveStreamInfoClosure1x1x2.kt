/*
 * Fetches the DVR stream list for StreamInfoProvider: the provider's DVR balancer URL gets its
 * mustache placeholders replaced and is requested once on the IO dispatcher.
 */
package ru.welsavia.channelone.tv1player.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils

internal class StreamInfoProviderRequestLiveStreamInfoClosure1x1x2 constructor(
    private val provider: StreamInfoProvider
) : suspend (CoroutineScope) -> LiveStreamList? {

    override suspend fun invoke(coroutineScope: CoroutineScope): LiveStreamList? {
        // No DVR URL means no DVR list, not an error.
        val balancerUrl = provider.dvrBalancerUrl ?: return null
        val dvrBalancerUrl = StringUtils.replaceMustachesInUrl(balancerUrl, provider.apiMustacheResolver)
        return withContext(Dispatchers.IO) {
            try {
                return@withContext provider.liveStreamApi.getStreamList(dvrBalancerUrl)
            } catch (e: Exception) {
                Loggi.e(TAG, "onFailure: 1")
                // Any failure becomes API1NW, which requestLiveStreamInfo turns into an Error for
                // the whole request.
                throw StreamFormatInfoException(
                    ErrorId.API1NW, "Network exception"
                )
            }
        }
    }

    companion object {
        private const val TAG = "DvrBalancerStreamListRequest"
    }
}
