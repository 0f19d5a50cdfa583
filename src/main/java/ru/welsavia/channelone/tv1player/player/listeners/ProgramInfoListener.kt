package ru.welsavia.channelone.tv1player.player.listeners

import ru.welsavia.channelone.tv1player.epg.model.Program

/**
 * Told on the main thread whenever the program shown by the player changes.
 */
interface ProgramInfoListener {
    fun onProgramInfoChange(program: Program)
}
