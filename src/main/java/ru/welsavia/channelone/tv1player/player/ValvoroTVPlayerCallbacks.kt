/*
 * Contract for giving the player a toolbar listener.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener

internal interface ValvoroTVPlayerCallbacks {
    fun setToolbarListener(listener: ValvoroPlayerToolbarListener)
}
