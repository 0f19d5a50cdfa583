/*
 * Coroutine body that waits the configured delay, then replaces the view model's force-capping
 * checker job: any running job is cancelled, and a new one is launched in the view model scope
 * only when the remote config supplies a URL.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig

class VitrinaTVPlayerViewModelGetConfigurationFromUrlClosure1x1x1x1(
    private val remoteConfig: RemoteConfig,
    private val viewModel: ValvoroTVPlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If this coroutine is cancelled during the wait, none of the steps below run.
        delay(remoteConfig.forcedCappingConfigLoadAfterPlayerStartMsec)
        val url = remoteConfig.forcedCappingConfigUrl
        val reloadAfterMsec = remoteConfig.forcedCappingConfigReloadAfterMsec

        // Cancelling before the null check means a missing URL leaves no checker running.
        viewModel.forceCappingCheckerJob?.cancel()
        viewModel.forceCappingCheckerJob = null

        if (url != null) {
            viewModel.forceCappingCheckerJob = viewModel.viewModelScope.launch(
                block = ValvoroTVPlayerViewModelSetupForceCappingCheckerJobClosure(url, reloadAfterMsec, viewModel)
            )
        }
    }
}
