/*
 * Declares callbacks for a newly started program and a fetched program list, with a listener that
 * ignores both.
 */
package ru.welsavia.channelone.tv1player.epg

import java.util.ArrayList

import ru.welsavia.channelone.tv1player.epg.model.ClientProgram

interface EpgListener {
    fun newProgramStarted(startedProgram: ClientProgram)
    fun onProgramsFetch(programs: ArrayList<ClientProgram>)

    /**
     * Both overrides have empty bodies, so calls on it have no effect.
     */
    object Empty : EpgListener {
        override fun newProgramStarted(program: ClientProgram) {}
        override fun onProgramsFetch(programs: ArrayList<ClientProgram>) {}
    }
}
