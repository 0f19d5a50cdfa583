/*
 * Tracked stream kinds, each paired with the string code held in value.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

enum class StreamType(val value: String) {
    MAIN_VIDEO("0"),
    BLACKOUT("1")
}
