package ru.welsavia.channelone.tv1player.player

/**
 * Buffering of the player: the first buffering of a stream (init) and later rebuffering.
 */
interface BufferingPlayerListener {
    fun initBufferingStart()
    fun initBufferingEnd()
    fun bufferingStart()
    fun bufferingEnd()

    object Empty : BufferingPlayerListener {
        override fun initBufferingStart() = Unit
        override fun initBufferingEnd() = Unit
        override fun bufferingStart() = Unit
        override fun bufferingEnd() = Unit
    }
}
