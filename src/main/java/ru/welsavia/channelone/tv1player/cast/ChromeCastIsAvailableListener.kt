/*
 * A callback that receives a Boolean availability flag, with a shared implementation that does
 * nothing.
 */
package ru.welsavia.channelone.tv1player.cast

interface ChromeCastIsAvailableListener {
    fun onChromeCastIsAvailableListener(isAvailable: Boolean)

    /**
     * Drops every value it is given.
     */
    object Empty : ChromeCastIsAvailableListener {
        override fun onChromeCastIsAvailableListener(isAvailable: Boolean) {}
    }
}
