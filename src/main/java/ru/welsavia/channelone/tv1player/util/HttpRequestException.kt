/*
 * HTTP error that keeps its status code; code 500, for example, gets the message "Http response
 * has error 500".
 */
package ru.welsavia.channelone.tv1player.util

class HttpRequestException(val code: Int) : Exception(
    when (code) {
        504 -> "Request timeout"
        404 -> "Host not found"
        else -> "Http response has error $code"
    }
)
