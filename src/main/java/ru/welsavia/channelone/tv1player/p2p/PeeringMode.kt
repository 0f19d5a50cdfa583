/*
 * Peer-to-peer modes; UNKNOWN is the mode given to an empty segment stat.
 */
package ru.welsavia.channelone.tv1player.p2p

enum class PeeringMode {
    OFF,
    DOWNLOAD,
    UPLOAD,
    FULL,
    UNKNOWN
}
