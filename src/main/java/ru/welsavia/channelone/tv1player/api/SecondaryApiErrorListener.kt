/*
 * Receives HTTP error codes and JSON parse failures from requests such as the timezone lookup.
 */
package ru.welsavia.channelone.tv1player.api

interface SecondaryApiErrorListener {

    fun onRequestHttpErrorCode(code: Int, uri: String, error: Throwable)

    fun onParseResponseError(url: String, e: Throwable)
}
