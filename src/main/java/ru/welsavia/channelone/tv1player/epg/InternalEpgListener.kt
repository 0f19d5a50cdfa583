/*
 * Callbacks through which EPG code reports URL changes, program list updates and newly started
 * programs.
 */
package ru.welsavia.channelone.tv1player.epg

import ru.welsavia.channelone.tv1player.epg.model.Program

interface InternalEpgListener {
    fun onTvisUrlChanged()
    fun onProgramsUpdate(programs: ArrayList<Program>, epgFetch: Boolean)
    fun newProgramStarted(program: Program)
}
