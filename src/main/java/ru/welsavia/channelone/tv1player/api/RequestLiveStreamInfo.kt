/*
 * Runs one stream-info request as a channel producer. It first sends Loading, then starts the
 * session call and one list fetch chosen by the content mode side by side inside a coroutineScope,
 * and waits for both. Each fetched list goes through LiveInfoStreamMapper with the session id, the
 * provider's mustache resolver and the teleport configuration. The result is sent as Success with
 * a LiveStreamInfo, or as an Error carrying an ErrorId.
 */
package ru.welsavia.channelone.tv1player.api

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.model.LiveStreamResult
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.LiveInfoStreamMapper
import ru.welsavia.channelone.tv1player.ui.ContentMode
import ru.welsavia.channelone.tv1player.util.StringUtils

internal suspend fun ProducerScope<LiveStreamResult>.requestLiveStreamInfo(
    provider: StreamInfoProvider,
    mode: ContentMode,
    contentUrl: String?
) {
    send(LiveStreamResult.Loading)

    // Only the deferred that matches the mode is assigned below; the other two stay null, so their
    // awaits yield null.
    var liveStreamList: Deferred<LiveStreamList?>? = null
    var dvrStreamList: Deferred<LiveStreamList?>? = null
    var vodStreamList: Deferred<LiveStreamList?>? = null

    // Live mode with an empty API URL queue fails at once with API1UN, after Loading has already
    // been sent; Idle, Dvr and Vod carry on.
    if (provider.streamApiUrlsQueue.isEmpty() && (mode is ContentMode.Live)) {
        send(LiveStreamResult.Error(ErrorId.API1UN))
        return
    }

    try {
        coroutineScope {
            // The session request runs in parallel with the list request; both are children of
            // coroutineScope, so a failure in either cancels the other and is rethrown from the
            // scope.
            val sessionDeferred = async { provider.getLiveStreamSession(this@requestLiveStreamInfo) }

            when (mode) {
                is ContentMode.Idle,
                is ContentMode.Live -> liveStreamList = async { liveStreamListBlock(provider, this@requestLiveStreamInfo) }
                is ContentMode.Dvr -> dvrStreamList = async { dvrStreamListBlock(provider) }
                is ContentMode.Vod -> vodStreamList = async {
                    // Vod mode without a content URL yields a null list, which then ends in the
                    // API1EM error below.
                    if (contentUrl != null) {
                        // Mustache placeholders in the URL are filled from the provider's resolver
                        // before the request, which then runs on the IO dispatcher.
                        val formattedUrl = StringUtils.replaceMustachesInUrl(contentUrl, provider.apiMustacheResolver)

                        withContext(Dispatchers.IO) {
                            getStreamList(provider, formattedUrl)
                        }
                    } else {
                        null
                    }
                }
            }

            val session = sessionDeferred.await()
            val liveStreamListResult = liveStreamList?.await()
            val dvrStreamListResult = dvrStreamList?.await()
            val vodStreamListResult = vodStreamList?.await()

            val streamMustacheResolver = provider.apiMustacheResolver
            val valvoroTeleportConfiguration = provider.valvoroTeleportConfiguration

            // Example: in Dvr mode, a list fetch that returns null leaves all three results null,
            // so API1EM is thrown and the catch below turns it into an Error result.
            if (liveStreamListResult == null && dvrStreamListResult == null && vodStreamListResult == null) {
                throw StreamFormatInfoException(ErrorId.API1EM, "Empty stream list")
            }

            // A null session passes a null id to the mapper rather than failing the request.
            val sessionId = session?.session
            val liveStreamListData = liveStreamListResult?.let {
                LiveInfoStreamMapper.processLiveStreamList(
                    streamList = it,
                    sessionId = sessionId,
                    mustacheResolver = streamMustacheResolver,
                    teleportConfiguration = valvoroTeleportConfiguration
                )
            }
            val dvrStreamListData = dvrStreamListResult?.let {
                LiveInfoStreamMapper.processLiveStreamList(
                    streamList = it,
                    sessionId = sessionId,
                    mustacheResolver = streamMustacheResolver,
                    teleportConfiguration = valvoroTeleportConfiguration
                )
            }
            val vodStreamListData = vodStreamListResult?.let {
                LiveInfoStreamMapper.processLiveStreamList(
                    streamList = it,
                    sessionId = sessionId,
                    mustacheResolver = streamMustacheResolver,
                    teleportConfiguration = valvoroTeleportConfiguration
                )
            }

            if (liveStreamListData?.hasNotStreamLink() == true &&
                dvrStreamListData?.hasNotStreamLink() == true &&
                vodStreamListData?.hasNotStreamLink() == true) {
                throw EmptyUrlsQueueException("Config is have no stream url")
            }

            val info = LiveStreamInfo(liveStreamListData, dvrStreamListData, vodStreamListData)
            send(LiveStreamResult.Success(info))
        }
    } catch (e: IllegalArgumentException) {
        if (e is StreamFormatInfoException) {
            send(LiveStreamResult.Error(e.errorId))
        } else {
            send(LiveStreamResult.Error(ErrorId.LS))
        }
    }
}
