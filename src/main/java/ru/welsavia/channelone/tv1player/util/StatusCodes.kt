package ru.welsavia.channelone.tv1player.util

object StatusCodes {
    const val NOT_FOUND_404 = 404
    const val GATEWAY_TIMEOUT_504 = 504
}
