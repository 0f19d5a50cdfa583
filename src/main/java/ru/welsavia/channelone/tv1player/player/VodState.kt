/*
 * Closed set of Vod states: back to live, nothing pending, a newly selected program, or the list
 * closed.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.epg.model.Program

sealed interface VodState {

    object ReturnToLive : VodState

    object Empty : VodState

    data class SelectedProgramChanged(val program: Program) : VodState

    object VodListClosed : VodState
}
