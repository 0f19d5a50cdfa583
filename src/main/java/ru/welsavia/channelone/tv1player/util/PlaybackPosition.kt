/*
 * Serializable pair of a window index and a position in milliseconds. Its toString gives, for
 * example, "PlaybackPosition{windowIndex=2, positionMs=15000}".
 */
package ru.welsavia.channelone.tv1player.util

import java.io.Serializable

class PlaybackPosition(val windowIndex: Int, val positionMs: Long) : Serializable {

    override fun toString(): String {
        return "PlaybackPosition{" +
            "windowIndex=" + windowIndex +
            ", positionMs=" + positionMs +
            '}'
    }

    companion object
}
