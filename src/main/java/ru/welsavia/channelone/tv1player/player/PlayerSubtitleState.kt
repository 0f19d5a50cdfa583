/*
 * Subtitle states: empty, a new list of available subtitles, or an enabled flag with an optional
 * subtitle that defaults to null.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.entities.Subtitle

sealed interface PlayerSubtitleState {
    object Empty : PlayerSubtitleState
    data class AvailableSubtitlesChanged(val subtitles: List<Subtitle>) : PlayerSubtitleState
    data class SubtitleChanged(val isEnabled: Boolean, val subtitle: Subtitle? = null) : PlayerSubtitleState
}
