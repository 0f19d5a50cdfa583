package ru.welsavia.channelone.tv1player.epg

import com.google.gson.stream.MalformedJsonException

import ru.welsavia.channelone.tv1player.util.HttpRequestException

interface EpgApiListener {
    /**
     * Called with the HTTP code, url and exception of a failed EPG request.
     */
    fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, url: String, epgException: HttpRequestException)
    /**
     * Called when the response body is not valid JSON.
     */
    fun onEpgApiParseResponseError(url: String, epgException: MalformedJsonException)
}
