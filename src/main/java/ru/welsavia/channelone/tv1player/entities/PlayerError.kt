package ru.welsavia.channelone.tv1player.entities

/**
 * A playback failure as reported to the error listener: the player's error code and message.
 */
data class PlayerError(val errorCode: Int, val message: String)
