package ru.welsavia.channelone.tv1player.exceptions

open class StreamException(message: String?) : Exception(message)
