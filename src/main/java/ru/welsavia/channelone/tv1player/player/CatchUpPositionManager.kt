/*
 * Stores optional catch-up playback positions in milliseconds, separately for VOD and DVR.
 */
package ru.welsavia.channelone.tv1player.player

interface CatchUpPositionManager {

	val vodPositionMs: Long?
	fun setVodPositionMs(positionMs: Long)

	val dvrPositionMs: Long?
	fun setDvrPositionMs(positionMs: Long)

	fun clear()
}
