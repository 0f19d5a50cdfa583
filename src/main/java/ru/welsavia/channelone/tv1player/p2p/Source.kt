/*
 * Where a segment was obtained; UNKNOWN marks an empty segment stat.
 */
package ru.welsavia.channelone.tv1player.p2p

enum class Source {
    PDN,
    CDN,
    UNKNOWN
}
