/*
 * Records a video's height, width and bitrate as plain integers.
 */
package ru.welsavia.channelone.tv1player.entities

public data class VideoProperties(
    val height: Int,
    val width: Int,
    val bitrate: Int,
)
