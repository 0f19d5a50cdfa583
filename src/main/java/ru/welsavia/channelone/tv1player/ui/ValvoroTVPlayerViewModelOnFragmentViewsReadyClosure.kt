/*
 * A suspend block that passes the view model's player, which may be null, to the external player
 * listener's init callback.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope

class ValvoroTVPlayerViewModelOnFragmentViewsReadyClosure(
    private val viewModel: ValvoroTVPlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.externalListeners.valvoroTVPlayerListener.onInitValvoroTVPlayer(viewModel.valvoroTVPlayer)
    }
}
