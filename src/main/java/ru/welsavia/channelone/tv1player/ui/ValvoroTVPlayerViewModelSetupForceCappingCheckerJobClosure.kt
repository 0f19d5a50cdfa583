/*
 * Keeps a forced bitrate cap applied: a child coroutine forwards CappingUtils request and parse
 * errors to the tracker, while the main loop fetches the capping config from
 * forcedCappingConfigUrl every reloadMsec milliseconds and applies it to the player on the main
 * dispatcher. Both stop when the scope is cancelled.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.util.CappingUtils

class ValvoroTVPlayerViewModelSetupForceCappingCheckerJobClosure(
    private val forcedCappingConfigUrl: String,
    private val reloadMsec: Long,
    private val viewModel: ValvoroTVPlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reports capping request errors to the tracker
        scope.launch {
            CappingUtils.state.collect { value ->
                when (value) {
                    is CappingUtils.CappingState.ParseResponseError ->
                        viewModel.trackerManager.onApiParseResponseError(value.url, value.ex)
                    is CappingUtils.CappingState.RequestHttpErrorCode ->
                        viewModel.trackerManager.onApiRequestHttpErrorCode(
                            value.code,
                            value.url,
                            value.ex
                        )
                    null -> Unit
                }
            }
        }
        while (scope.isActive) {
            val config = CappingUtils.fetchForceCapping(forcedCappingConfigUrl)
            // A null config keeps the current cap; the isActive check skips applying a result
            // fetched after cancellation.
            if (config != null && scope.isActive) {
                withContext(Dispatchers.Main) {
                    viewModel.valvoroTVPlayer?.let { player ->
                        player.videoPlayer.setForceCappingBitrate(
                            config.getForcedCappingMaxBitrateBps()
                        )
                        // Runs after the cap is set, so it sees the new limit.
                        player.updatePlayerQuality()
                    }
                }
            }
            delay(reloadMsec)
        }
    }
}
