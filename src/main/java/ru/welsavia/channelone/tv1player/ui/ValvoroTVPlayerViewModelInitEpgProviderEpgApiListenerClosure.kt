/*
 * Routes EPG API failures to the view model's secondaryApiErrorListener with every argument passed
 * through unchanged: JSON parse errors reach onParseResponseError, and HTTP error codes reach
 * onRequestHttpErrorCode with the code placed ahead of the URL.
 */
package ru.welsavia.channelone.tv1player.ui

import com.google.gson.stream.MalformedJsonException
import ru.welsavia.channelone.tv1player.epg.EpgApiListener
import ru.welsavia.channelone.tv1player.util.HttpRequestException

class ValvoroTVPlayerViewModelInitEpgProviderEpgApiListenerClosure(
    private val viewModel: ValvoroTVPlayerViewModel
) : EpgApiListener {

    override fun onEpgApiParseResponseError(apiUrl: String, e: MalformedJsonException) {
        viewModel.secondaryApiErrorListener.onParseResponseError(apiUrl, e)
    }

    override fun onEpgApiRequestHttpErrorCode(
        code: Int,
        apiUrl: String,
        e: HttpRequestException
    ) {
        viewModel.secondaryApiErrorListener.onRequestHttpErrorCode(code, apiUrl, e)
    }
}
