/*
 * Fetches live stream info for a player by querying lists of fallback URLs. requestLiveStreamInfo
 * first asks a proxy-type endpoint whether the user is blocked. It then fetches the HLS session
 * and the stream list concurrently and passes both to LiveInfoStreamMapper, reporting either the
 * result or an ErrorId to the listener. Each endpoint kind has its own URL queue, and every failed
 * or unusable response polls the next URL, so each URL is tried at most once over the provider's
 * lifetime. In-flight Retrofit calls are tracked in activeCalls so that cancelActiveCall can abort
 * them.
 */
package ru.welsavia.channelone.tv1player.api

import com.google.gson.stream.MalformedJsonException

import java.util.Queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Retrofit

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.api.entries.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.mapper.LiveInfoStreamMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.CollectionUtils
import ru.welsavia.channelone.tv1player.util.HttpRequestException
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.await
import ru.welsavia.channelone.tv1player.util.StringUtils

class LiveStreamInfoProvider(
    retrofit: Retrofit,
    liveStreamApiDataSource: LiveStreamApiDataSource,
    private val apiMustacheResolver: ApiMustacheResolver?,
    private val valvoroTeleportConfiguration: ValvoroTeleportConfiguration?
) : CoroutineScope {

    private val job = Job()

    /**
     * Coroutines launched by this provider run on the main thread under job; the network steps
     * switch to Dispatchers.IO with withContext.
     */
    override val coroutineContext get() = Dispatchers.Main + job

    /**
     * Set by requestLiveStreamInfo; the fetch methods report to it, so calling them before a
     * request leaves it uninitialized.
     */
    private lateinit var listener: LiveStreamPlaylistListener

    private val liveStreamApi = retrofit.create(LiveStreamApi::class.java)

    private val proxyTypeApi = retrofit.create(ProxyTypeApi::class.java)

    /**
     * Queues are consumed by poll and never refilled, so URLs used up by one request are not
     * available to a later request on the same provider.
     */
    private val proxyTypeQueue: Queue<String> =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.proxyTypeUrls)

    private val streamApiUrlsQueue =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.apiUrl, liveStreamApiDataSource.apiUrls)

    private val apiHlsUrlsQueue =
        CollectionUtils.createValidQueue(liveStreamApiDataSource.apiHlsUrl, liveStreamApiDataSource.apiHlsUrls)

    // Список активных запросов для отмены
    private val activeCalls = mutableListOf<Call<*>>()

    fun requestLiveStreamInfo(listener: LiveStreamPlaylistListener) {
        this.listener = listener

        // With no stream list URLs there is nothing to try, so the listener gets API1UN
        // synchronously and nothing is launched.
        if (streamApiUrlsQueue.isEmpty()) {
            listener.onError(ErrorId.API1UN)
            return
        }

        launch {
            // A blocked user has already been reported with PTB inside checkUserIsBlocking, so the
            // request just stops here.
            if (checkUserIsBlocking()) return@launch

            // Session and list requests run concurrently and are only combined after both finish.
            val urlSession: Deferred<LiveStreamSession?> = async { getLiveStreamSession() }
            val streamList: Deferred<LiveStreamList?> = async { getLiveStreamList() }

            // A null session is passed on to the mapper; only the list is required.
            val session: LiveStreamSession? =
                urlSession.await()

            // A null list means every stream URL failed, and getLiveStreamList has already
            // reported API1NW, so nothing more is sent.
            val list: LiveStreamList = streamList.await() ?: return@launch

            processFinalResult(session, list)
        }
    }

    /**
     * Only the tracked Retrofit calls are cancelled; the coroutine job itself is left running.
     */
    fun cancelActiveCall() {
        activeCalls.forEach { call ->
            call?.cancel()
        }
        activeCalls.clear()
    }


    private fun processFinalResult(session: LiveStreamSession?, list: LiveStreamList) {
        try {
            val info = LiveInfoStreamMapper.map(session, list, apiMustacheResolver, valvoroTeleportConfiguration)
            listener.onComplete(info)
        } catch (e: IllegalArgumentException) {
            // A StreamFormatInfoException carries its own errorId; any other
            // IllegalArgumentException from the mapper becomes LS.
            if (e is StreamFormatInfoException) {
                listener.onError(e.errorId)
            } else {
                listener.onError(ErrorId.LS)
            }
        }
    }



    /**
     * Polls the next HLS URL, resolves its mustache placeholders and fetches the session,
     * recursing to the next URL on a blank session or any error. For example, with URLs A and B,
     * where A returns a blank session and B times out, it returns null once the queue is empty.
     */
    suspend fun getLiveStreamSession(): LiveStreamSession? {
        if (apiHlsUrlsQueue.isEmpty()) {
            Loggi.w("HLS_SESSION api error: queue of urls is null or empty")
            return null
        }

        apiHlsUrlsQueue.poll()?.let { queueUrl ->
            StringUtils.replaceMustachesInUrl(queueUrl, apiMustacheResolver)?.let { apiUrlWithMustaches ->
                return withContext(Dispatchers.IO) {
                    val call = liveStreamApi.getLiveStreamSession(apiUrlWithMustaches)
                    activeCalls.add(call)

                    try {
                        val result = call.await()
                        activeCalls.remove(call)

                        // A response without a session counts as a failure, so the next URL is
                        // tried.
                        if (result.session.isNullOrBlank()) {
                            Loggi.w("GET_HLS_SESSION_ERROR, url is: $apiUrlWithMustaches")
                            getLiveStreamSession()
                        } else {
                            result
                        }
                    } catch (e: HttpRequestException) {
                        activeCalls.remove(call)
                        // HTTP and parse failures are also reported to the listener as secondary
                        // errors, from the IO context, before falling back.
                        listener.onSecondaryApiRequestHttpErrorCode(e.code, apiUrlWithMustaches, e)
                        getLiveStreamSession()
                    } catch (e: MalformedJsonException) {
                        activeCalls.remove(call)
                        listener.onSecondaryApiParseResponseError(apiUrlWithMustaches, e)
                        getLiveStreamSession()
                    } catch (exception: Exception) {
                        activeCalls.remove(call)
                        Loggi.w("GET_HLS_SESSION_ERROR, url is: $apiUrlWithMustaches")
                        getLiveStreamSession()
                    }
                }
            }
        }

        // Reached when the polled URL could not be resolved, so the next URL is tried.
        return getLiveStreamSession()
    }


    /**
     * Uses the same fallback as getLiveStreamSession, but any exception retries with the next URL.
     * Running out of URLs is reported as API1NW before returning null.
     */
    suspend fun getLiveStreamList(): LiveStreamList? {
        if (streamApiUrlsQueue.isEmpty()) {
            Loggi.e("GET_STREAM_INFO_ERROR: queue of urls is empty")
            listener.onError(ErrorId.API1NW)
            return null
        }

        streamApiUrlsQueue.poll()?.let { queueUrl ->
            StringUtils.replaceMustachesInUrl(queueUrl, apiMustacheResolver)?.let { apiUrlWithMustaches ->
                return withContext(Dispatchers.IO) {
                    val call = liveStreamApi.getStreamList(apiUrlWithMustaches)
                    activeCalls.add(call)

                    try {
                        val result = call.await()
                        activeCalls.remove(call)
                        result
                    } catch (exception: Exception) {
                        activeCalls.remove(call)
                        Loggi.e("GET_STREAM_INFO_ERROR, url is: $apiUrlWithMustaches")
                        getLiveStreamList()
                    }
                }
            }
        }

        return getLiveStreamList()
    }


    /**
     * Returns true only when an endpoint reports blockUser as true. An empty or exhausted queue
     * returns false, so an unreachable proxy-type service lets playback continue.
     */
    private suspend fun checkUserIsBlocking(): Boolean {
        if (proxyTypeQueue.isEmpty()) return false

        proxyTypeQueue.poll()?.let { proxyTypeUrl ->
            StringUtils.replaceMustachesInUrl(proxyTypeUrl, apiMustacheResolver)?.let { apiUrlWithMustaches ->
                return withContext(Dispatchers.IO) {
                    val call = proxyTypeApi.getProxyType(apiUrlWithMustaches)
                    activeCalls.add(call)

                    try {
                        val result = call.await()
                        activeCalls.remove(call)

                        // A missing blockUser flag is inconclusive, so the next proxy-type URL
                        // decides. If no URLs remain, the result is false.
                        when (result.proxyTypeResult?.blockUser) {
                            null -> checkUserIsBlocking()
                            true -> {
                                listener.onError(ErrorId.PTB)
                                true
                            }
                            false -> false
                        }
                    } catch (e: HttpRequestException) {
                        activeCalls.remove(call)
                        listener.onSecondaryApiRequestHttpErrorCode(e.code, apiUrlWithMustaches, e)
                        checkUserIsBlocking()
                    } catch (exception: MalformedJsonException) {
                        Loggi.e("Cant parse json", exception)
                        listener.onSecondaryApiParseResponseError(apiUrlWithMustaches, exception)
                        checkUserIsBlocking()
                    } catch (exception: Exception) {
                        activeCalls.remove(call)
                        Loggi.e("PROXY_TYPE_FETCH_ERROR", exception)
                        checkUserIsBlocking()
                    }
                }
            }
        }

        return checkUserIsBlocking()
    }

    /**
     * onError for API1UN is called on the caller's thread, and onComplete on the main dispatcher.
     * The secondary-error callbacks come from inside the Dispatchers.IO context.
     */
    interface LiveStreamPlaylistListener {
        fun onError(errorType: ErrorId)
        fun onComplete(liveStreamInfo: LiveStreamInfo)
        fun onSecondaryApiParseResponseError(apiUrl: String, e: Throwable)
        fun onSecondaryApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String, e: Throwable)
    }
}
