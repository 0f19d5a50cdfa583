/*
 * Combines the start-video call and the player view into one API and adds a toolbar listener
 * setter.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener

interface ValvoroTvPlayerApi : ValvoroTVPlayerInternalInterface, ValvoroTVPlayerView {
    fun setToolbarListener(listener: ValvoroPlayerToolbarListener)
}
