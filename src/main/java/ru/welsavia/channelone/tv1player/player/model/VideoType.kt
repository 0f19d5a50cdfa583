/*
 * Video stream types, with UNKNOWN as a separate fallback constant.
 */
package ru.welsavia.channelone.tv1player.player.model

enum class VideoType {
    HLS,
    MPD,
    MPDP,
    UNKNOWN
}
