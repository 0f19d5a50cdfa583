package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.callbacks.PlayerCallbacks
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

/**
 * A player that is both a VideoPlayer and its own callback sink.
 */
interface CommonPlayerInterface : VideoPlayer, PlayerCallbacks
