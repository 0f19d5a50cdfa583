package ru.welsavia.channelone.tv1player.api.model

import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo

/**
 * States of a live stream request, from in progress to a result; Loading is a singleton with no
 * data.
 */
sealed class LiveStreamResult {
    object Loading : LiveStreamResult()
    data class Error(val error: ErrorId) : LiveStreamResult()
    data class Success(val data: LiveStreamInfo) : LiveStreamResult()
    /**
     * Reports a failed HTTP call to a secondary API by status code, with its URL and cause.
     */
    data class SecondaryApiRequestHttpError(val httpErrorCode: Int, val apiUrl: String, val e: Throwable) : LiveStreamResult()
    data class SecondaryApiParseResponseError(val apiUrl: String, val e: Throwable) : LiveStreamResult()
}
