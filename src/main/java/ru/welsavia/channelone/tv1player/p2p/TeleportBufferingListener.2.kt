package ru.welsavia.channelone.tv1player.p2p

/**
 * Notified when buffering starts.
 */
internal fun interface TeleportBufferingListener {
    fun bufferingStarted()
}
