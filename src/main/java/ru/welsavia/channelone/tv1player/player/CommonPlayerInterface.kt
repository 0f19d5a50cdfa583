package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.player.callbacks.PlayerCallbacks
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

/**
 * A player that is both a VideoPlayer and its own callback sink.
 */
interface CommonPlayerInterface : VideoPlayer, PlayerCallbacks {
    /**
     * Loads the source of a session; playback follows the state of contentType.
     */
    fun prepare(sourceInfo: SourceInfo, drmInfo: DrmInfo?, contentType: VideoPlayer.ContentType)
}
