/*
 * Callback interface that receives a VideoPlayer.State each time one is reported.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.ui.VideoPlayer

interface OnChromeCastStateChangedListener {
    fun onStateChanged(state: VideoPlayer.State)
}
