/*
 * Kinds of ad break, with separate catch-up variants of each.
 */
package ru.welsavia.channelone.tv1player.player.model

enum class AdType {
    PREROLL,
    MIDROLL,
    PAUSEROLL,
    CATCHUP_PREROLL,
    CATCHUP_MIDROLL,
    CATCHUP_PAUSEROLL,
}
