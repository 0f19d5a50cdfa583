/*
 * Either a known duration value, or Empty when none is known.
 */
package ru.welsavia.channelone.tv1player.player

sealed class DurationState {
	data class DurationChanged(val duration: Long) : DurationState()
	object Empty : DurationState()
}
