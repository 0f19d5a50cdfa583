/*
 * Single callback invoked when buffering starts.
 */
package ru.welsavia.channelone.tv1player.p2p

interface TeleportBufferingListener {

    fun bufferingStarted()
}
