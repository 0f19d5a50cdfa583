package ru.welsavia.channelone.tv1player.player.listeners

import ru.welsavia.channelone.tv1player.entities.Subtitle

/**
 * Told the subtitles the playing stream offers, each time that set changes.
 */
interface OnSubtitlesAvailableListener {
    fun onSubtitlesAvailable(subtitles: List<Subtitle>)
}
