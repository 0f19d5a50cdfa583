/*
 * Describes what the player is showing: live, DVR or VOD for a given Program, or idle with nothing
 * playing.
 */
package ru.welsavia.channelone.tv1player.ui

import ru.welsavia.channelone.tv1player.epg.model.Program

sealed class ContentMode {
    object Live : ContentMode()
    data class Dvr(val program: Program) : ContentMode()
    data class Vod(val program: Program) : ContentMode()
    object Idle : ContentMode()

    /**
     * Gives each playing mode a fixed lowercase name; Idle returns null.
     */
    fun getModeName(): String? = when (this) {
        is Live -> "live"
        is Dvr -> "dvr"
        is Vod -> "vod"
        is Idle -> null
    }
}
