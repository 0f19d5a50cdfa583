/*
 * Load control buffer settings in milliseconds, with an empty companion that extensions can attach
 * to.
 */
package ru.welsavia.channelone.tv1player.player.model

data class LoadControlsProperties(
    val minBufferMs: Int,
    val maxBufferMs: Int,
    val bufferForPlaybackMs: Int,
    val bufferForPlaybackAfterRebufferMs: Int,
) {
    companion object
}
