package ru.welsavia.channelone.tv1player.epg

import com.google.gson.stream.MalformedJsonException

import ru.welsavia.channelone.tv1player.util.HttpRequestException

interface EpgApiListener {
    /**
     * The exception may be null, so only the HTTP code and url are always present.
     */
    fun onEpgApiRequestHttpErrorCode(httpErrorCode: Int, url: String, epgException: HttpRequestException?)
    /**
     * Called when the response body is not valid JSON; the exception may be null.
     */
    fun onEpgApiParseResponseError(url: String, epgException: MalformedJsonException?)
}
