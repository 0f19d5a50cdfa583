/*
 * Resolves live, DVR and VOD stream data by calling balancer APIs and mapping their lists into a
 * LiveStreamInfo. requestLiveStreamInfo runs one request as a channel flow. It fetches the live
 * list from the next stream API URL, the DVR list in DVR mode, a session token from the HLS URL
 * queue and the VOD list, and maps each list with that token. Both URL queues are built once and
 * shared by all requests. Every URL taken is removed, so later requests move on to the next one.
 */
package ru.welsavia.channelone.tv1player.api

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

import com.google.gson.stream.MalformedJsonException

import retrofit2.Retrofit
import retrofit2.create

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.LiveStreamResult
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.LiveInfoStreamMapper
import ru.welsavia.channelone.tv1player.ui.ContentMode
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.CollectionUtils
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils

class StreamInfoProvider(
    retrofit: Retrofit,
    liveStreamApiDataSource: LiveStreamApiDataSource,
    val apiMustacheResolver: ApiMustacheResolver?,
    val valvoroTeleportConfiguration: ValvoroTeleportConfiguration?
) {
    val liveStreamApi: LiveStreamApi =
        retrofit.create()
    /**
     * getLiveStreamList takes one URL from this queue per call, and the queue is never refilled.
     * Example: with URLs A and B, a first request uses A; if A fails, that request ends with
     * API1NW and A is gone. The next request uses B, and a third finds the queue empty and gets
     * API1UN.
     */
    val streamApiUrlsQueue: ConcurrentLinkedQueue<String> =
        CollectionUtils.createValidQueue(
            liveStreamApiDataSource.streamsApiUrl,
            liveStreamApiDataSource.apiUrls
        )
    val apiHlsUrlsQueue: ConcurrentLinkedQueue<String> =
        CollectionUtils.createValidQueue(
            liveStreamApiDataSource.apiHlsUrl,
            liveStreamApiDataSource.apiHlsUrls
        )
    /**
     * When this is null, the DVR closure returns no list, so LiveStreamInfo.dvr stays null even in
     * DVR mode.
     */
    val dvrBalancerUrl: String? = liveStreamApiDataSource.streamsApiDvrUrl
    val activeCalls: MutableSet<*> = LinkedHashSet<Any?>()
    /**
     * Set by the latest collection of requestLiveStreamInfo, so a second collection overwrites it
     * and release cancels only that one.
     */
    private var requestJob: Job? = null

    /**
     * Emits Loading, then one Success with the live (and, when available, DVR and VOD) balancer
     * data, or one Error. HLS session failures are reported as secondary API errors on the way.
     */
    fun requestLiveStreamInfo(mode: ContentMode, vodBalancer: String?): Flow<LiveStreamResult> = channelFlow {
        // The channel flow's own job, saved so release can cancel this request from outside.
        requestJob = coroutineContext[Job]
        send(LiveStreamResult.Loading)
        // An empty stream API queue can never give a list, so it fails right away.
        if (streamApiUrlsQueue.isEmpty()) {
            send(LiveStreamResult.Error(ErrorId.API1UN))
            return@channelFlow
        }
        val resolver = apiMustacheResolver
        if (resolver == null) {
            send(LiveStreamResult.Error(ErrorId.LS))
            return@channelFlow
        }
        try {
            // The live list is fetched first; a StreamFormatInfoException here ends the request
            // before any DVR, session or VOD call.
            val list = getLiveStreamList()
            // The DVR list is asked for only in DVR mode; a failure there fails the whole request
            // with API1NW, even though the live list was already received.
            val dvrList = if (mode is ContentMode.Dvr) StreamInfoProviderRequestLiveStreamInfoClosure1x1x2(this@StreamInfoProvider).invoke(this) else null
            // A null session, after every HLS URL failed, still lets the request succeed; the
            // mapper then gets a null token.
            val token = getLiveStreamSession(this)?.session
            // The VOD balancer URL comes from the caller, not from a queue, so it is tried once.
            val vodList = vodBalancer?.let { balancer ->
                val vodUrl = StringUtils.replaceMustachesInUrl(balancer, apiMustacheResolver)
                withContext(Dispatchers.IO) {
                    try {
                        liveStreamApi.getStreamList(vodUrl)
                    } catch (e: Exception) {
                        throw StreamFormatInfoException(ErrorId.API1NW, "Network exception")
                    }
                }
            }
            val info = LiveStreamInfo(
                live = LiveInfoStreamMapper.processLiveStreamList(list, token, resolver, valvoroTeleportConfiguration),
                dvr = dvrList?.let { LiveInfoStreamMapper.processLiveStreamList(it, token, resolver, valvoroTeleportConfiguration) },
                vod = vodList?.let { LiveInfoStreamMapper.processLiveStreamList(it, token, resolver, valvoroTeleportConfiguration) },
            )
            send(LiveStreamResult.Success(info))
        } catch (e: StreamFormatInfoException) {
            send(LiveStreamResult.Error(e.errorId))
        } catch (e: EmptyUrlsQueueException) {
            send(LiveStreamResult.Error(ErrorId.API1EM))
        }
    }

    /**
     * Stops a request that is still running; its flow completes without a result.
     */
    fun release() {
        requestJob?.cancel()
        requestJob = null
    }

    /**
     * Polls one URL, substitutes its mustache placeholders and fetches the list on the IO
     * dispatcher; a failed call throws API1NW at once and does not try the remaining URLs.
     */
    @JvmName("getLiveStreamList")
    suspend fun getLiveStreamList(): LiveStreamList
    {
        val streamListUrl = streamApiUrlsQueue.poll()?.let { StringUtils.replaceMustachesInUrl(it, apiMustacheResolver) }
        // When the queue is empty poll returns null and the request fails with an empty-queue
        // error instead of recursing.
        return if (streamListUrl != null) {
            withContext(Dispatchers.IO) {
                try {
                    liveStreamApi.getStreamList(streamListUrl)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Loggi.e(TAG, "onFailure: 1")
                    throw StreamFormatInfoException(
                        ErrorId.API1NW, "Network exception"
                    )
                }
            }
        } else {
            // No usable URL taken from the queue, try the next one
            if (streamApiUrlsQueue.isEmpty()) {
                throw StreamFormatInfoException(ErrorId.API1EM, "Urls queue is empty")
            }
            getLiveStreamList()
        }
    }

    /**
     * Tries HLS URLs one by one through recursion, each attempt removing its URL, and returns the
     * first response with a non-blank session, or null once the queue is empty. HTTP and malformed
     * JSON failures are sent on the scope as secondary API errors; blank sessions and other
     * failures are only logged. Example: with H1 and H2, a blank session from H1 moves on to H2;
     * an HTTP error there is sent as SecondaryApiRequestHttpError, and the method returns null.
     */
    suspend fun getLiveStreamSession(scope: ProducerScope<LiveStreamResult>): LiveStreamSession? {
        if (apiHlsUrlsQueue.isEmpty()) {
            Loggi.e(TAG, "onFailure: apiHlsUrlsQueue is empty")
            return null
        }

        val liveSessionUrl = apiHlsUrlsQueue.poll()?.let { StringUtils.replaceMustachesInUrl(it, apiMustacheResolver) }

        if (liveSessionUrl == null) {
            return getLiveStreamSession(scope)
        }

        return withContext(Dispatchers.IO) {
            try {
                val callResponse = liveStreamApi.getLiveStreamSession(liveSessionUrl)
                return@withContext if (callResponse == null
                    || callResponse.session.isNullOrBlank()) {
                    Loggi.e(
                        TAG,
                        "onFailure: 2, Exception:bad response callResponse: $callResponse"
                    )
                    getLiveStreamSession(scope)
                } else {
                    callResponse

                }
            } catch (requestException: HttpRequestException) {
                scope.send(
                    LiveStreamResult.SecondaryApiRequestHttpError(
                        requestException.code,
                        liveSessionUrl,
                        requestException
                    )
                )
                getLiveStreamSession(scope)
            } catch (e: MalformedJsonException) {
                scope.send(LiveStreamResult.SecondaryApiParseResponseError(liveSessionUrl, e))
                getLiveStreamSession(scope)
            } catch (e: Exception) {
                Loggi.e(TAG, "onFailure: 2, Exception:", e)
                getLiveStreamSession(scope)
            }
        }
    }
    companion object {
        private const val TAG = "StreamInfoProvider"
    }
}
