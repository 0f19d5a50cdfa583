/*
 * Polls the player once per second during buffering, setting BufferingTimeout once after timeout
 * milliseconds and BufferingResume if playback or an advert begins after that. The loop ends on
 * scope cancellation or on STARTED or advert content.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ValvoroTVPlayerViewModelSetupBufferingTimeoutCheckerClosure(
    private val viewModel: ValvoroTVPlayerViewModel,
    private val timeout: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var timeoutEmitted = false
        val startTime = System.currentTimeMillis()
        while (scope.isActive) {
            val state = viewModel._state
            when {
                viewModel.valvoroTVPlayer?.videoPlayer?.currentState == VideoPlayer.State.PREPARING -> Unit
                viewModel.valvoroTVPlayer?.videoPlayer?.currentState == VideoPlayer.State.NULL -> Unit
                // Either condition ends the check; BufferingResume is set only after a reported
                // timeout, so a quick start leaves state untouched.
                viewModel.valvoroTVPlayer?.videoPlayer?.currentState is VideoPlayer.State.STARTED ||
                    viewModel.valvoroTVPlayer?.videoPlayer?.contentType is VideoPlayer.ContentType.ADVERT -> {
                    if (timeoutEmitted) {
                        state.value = ViewModelState.BufferingResume
                    }
                    break
                }
                // Any other state goes on to the timeout check and delay below
                else -> Unit
            }
            // PREPARING and NULL also reach this check, so a player stuck preparing still times
            // out.
            if (!timeoutEmitted &&
                System.currentTimeMillis() > startTime + timeout
            ) {
                // With timeout 5000, this fires on the first pass past 5000 ms, then
                // timeoutEmitted blocks repeats.
                state.value = ViewModelState.BufferingTimeout
                timeoutEmitted = true
            }
            delay(1000)
        }
    }
}
