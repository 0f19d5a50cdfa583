package ru.welsavia.channelone.tv1player.p2p

/**
 * UNKNOWN marks a source the SDK did not report.
 */
enum class Source {
    PDN,
    CDN,
    UNKNOWN,
}
