package ru.welsavia.channelone.tv1player.api

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

import com.google.gson.stream.MalformedJsonException

import retrofit2.Retrofit
import retrofit2.create

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.LiveStreamResult
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.CollectionUtils
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils

/**
 * Resolves stream-list and HLS-session URLs from queues of candidates, polling each candidate
 * once, so every URL is tried at most once per provider instance.
 */
class StreamInfoProvider(
    retrofit: Retrofit,
    liveStreamApiDataSource: LiveStreamApiDataSource,
    val apiMustacheResolver: ApiMustacheResolver?,
    val valvoroTeleportConfiguration: ValvoroTeleportConfiguration?
) {
    val liveStreamApi: LiveStreamApi =
        retrofit.create()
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
    val dvrBalancerUrl: String? = liveStreamApiDataSource.streamsApiDvrUrl
    val activeCalls: MutableSet<*> = LinkedHashSet<Any?>()

    @JvmName("getLiveStreamList")
    suspend fun getLiveStreamList(): LiveStreamList
    {
        // Polling removes the URL for good; a failed request below does not put it back, so the
        // next call moves on to the next candidate.
        val streamListUrl = streamApiUrlsQueue.poll()?.let { StringUtils.replaceMustachesInUrl(it, apiMustacheResolver) }
        // When the queue is empty poll returns null and this recurses again with nothing left to
        // take, so callers must not reach here with an empty queue.
        return if (streamListUrl != null) {
            withContext(Dispatchers.IO) {
                try {
                    liveStreamApi.getStreamList(streamListUrl)
                } catch (e: Exception) {
                    // Any failure, including parsing, becomes the same API1NW error; the queue is
                    // not retried here.
                    e.printStackTrace()
                    Loggi.e(TAG, "onFailure: 1")
                    throw StreamFormatInfoException(
                        ErrorId.API1NW, "Network exception"
                    )
                }
            }
        } else {
            // No usable URL taken from the queue, try the next one
            getLiveStreamList()
        }
    }

    suspend fun getLiveStreamSession(scope: ProducerScope<LiveStreamResult>): LiveStreamSession? {
        // This empty check is what ends the recursion once every HLS URL has been used up.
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
                // A response without a non-blank session counts as a failure and falls through to
                // the next queued URL.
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
                // HTTP and JSON errors are reported to the channel before retrying, so the
                // consumer sees each failed URL even if a later one succeeds.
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
