package ru.welsavia.channelone.tv1player.exceptions

class EmptyUrlsQueueException(message: String) : Exception(message)
