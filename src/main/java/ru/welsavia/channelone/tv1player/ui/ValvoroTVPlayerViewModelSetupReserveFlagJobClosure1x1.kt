/*
 * Suspend block that passes newUrl, fixed at construction, to the view model's
 * reInitializePlayerFromRemoteConfig.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope

class ValvoroTVPlayerViewModelSetupReserveFlagJobClosure1x1(
    private val viewModel: ValvoroTVPlayerViewModel,
    private val newUrl: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reInitializePlayerFromRemoteConfig(newUrl)
    }
}
