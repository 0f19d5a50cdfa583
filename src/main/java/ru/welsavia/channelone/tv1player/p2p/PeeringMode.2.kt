package ru.welsavia.channelone.tv1player.p2p

/**
 * UNKNOWN marks a mode the SDK did not report.
 */
enum class PeeringMode {
    OFF,
    DOWNLOAD,
    UPLOAD,
    FULL,
    UNKNOWN,
}
