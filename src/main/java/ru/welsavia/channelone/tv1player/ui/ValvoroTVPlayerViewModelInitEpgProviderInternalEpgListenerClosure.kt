/*
 * Reacts to EPG provider events on behalf of the view model, writing its program state and
 * emitting UI events. Program starts and list updates both refresh the VOD program list when VOD
 * is enabled and, in live mode, the current program. Fetched program lists are converted and
 * forwarded to the external EPG listener on the main dispatcher, and a Tvis URL change restarts
 * the Tvis service only when the player's state is neither NULL nor STOPPED.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.epg.InternalEpgListener
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent

class ValvoroTVPlayerViewModelInitEpgProviderInternalEpgListenerClosure(
    private val viewModel: ValvoroTVPlayerViewModel
) : InternalEpgListener {

    override fun newProgramStarted(program: Program) {
        with(viewModel) {
            if (contentModeManager.currentMode is ContentMode.Live) {
                // While the player is paused the shown program is kept, but the start is still
                // processed below.
                if (valvoroTVPlayer?.videoPlayer?.currentState != VideoPlayer.State.PAUSED) {
                    _currentProgram.value = program
                }
                processNewProgramStart(program, false)
            }
            if (playerConfiguration.isVodEnabled) {
                vodPrograms = getVodPrograms()
                // The emission runs in a coroutine because this callback is not a suspend
                // function.
                viewModelScope.launch { _uiEvents.emit(PlayerUiEvent.UpdatePrograms(vodPrograms)) }
            }
        }
    }

    override fun onProgramsUpdate(programs: ArrayList<Program>, epgFetch: Boolean) {
        with(viewModel) {
            if (playerConfiguration.isVodEnabled) {
                vodPrograms = getVodPrograms()
                viewModelScope.launch { _uiEvents.emit(PlayerUiEvent.UpdatePrograms(vodPrograms)) }
            }

            epgProvider?.let { provider ->
                val current = provider.getCurrentProgram()
                if (contentModeManager.currentMode == ContentMode.Live) {
                    _currentProgram.value = current
                }
            }

            if (epgFetch) {
                viewModelScope.launch(Dispatchers.Main) {
                    // Programs are converted to client form and copied into a new list before
                    // being handed over.
                    externalListeners.epgListener.onProgramsFetch(ArrayList(programs.map { it.toClientProgram() }))
                }
            }
        }
    }

    override fun onTvisUrlChanged() {
        viewModel.valvoroTVPlayer?.let { player ->
            val currentState = player.videoPlayer.currentState
            if (currentState != VideoPlayer.State.NULL &&
                currentState != VideoPlayer.State.STOPPED
            ) {
                player.startTvisServiceIfNeed()
            }
        }
    }
}
