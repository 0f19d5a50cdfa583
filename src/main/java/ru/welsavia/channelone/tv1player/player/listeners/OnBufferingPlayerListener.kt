/*
 * Notified when player buffering starts and when it ends.
 */
package ru.welsavia.channelone.tv1player.player.listeners

interface OnBufferingPlayerListener {
    fun bufferingStart()
    fun bufferingEnd()
}
