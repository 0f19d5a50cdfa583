/*
 * Handles a new timeline position in milliseconds: with no player state nothing happens, otherwise
 * the position is published and the live delay recomputed. Past the preparing state, VOD
 * availability is checked and, in DVR mode, the current program is updated when the position
 * leaves its period.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope

class ValvoroTVPlayerViewModelOnTimeLineChangedClosure(
    private val viewModel: ValvoroTVPlayerViewModel,
    private val timestamp: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val state = valvoroTVPlayer?.videoPlayer?.currentState ?: VideoPlayer.State.NULL
            if (state == VideoPlayer.State.NULL) return

            _currentTimestamp.emit(timestamp)

            // For example, a player timestamp of 10_000 and a given 7_000 gives 3_000, and a given
            // time ahead of the player gives 0.
            liveStreamDelayMs = (videoPlayer.getCurrentTimestamp() - timestamp).coerceAtLeast(0L)

            if (state == VideoPlayer.State.PREPARING) return

            checkVodProgramAvailability()

            if (contentModeManager.currentMode is ContentMode.Dvr) {
                // The period bounds are compared in seconds, so 125_500 ms becomes 125.
                val timestampSec = timestamp / 1_000
                val period = _currentProgram.value!!.period
                // Look up the program only when the position left the current one's period
                if (timestampSec < period.startTime || timestampSec >= period.endTime) {
                    updateProgramIfChanged(epgProvider?.getProgramByTimestampSec(timestampSec))
                }
            }
        }
    }
}
