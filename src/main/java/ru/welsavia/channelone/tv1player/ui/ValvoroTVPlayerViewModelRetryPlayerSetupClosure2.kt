/*
 * Re-initializes the player from remote config, using the current actual config URL and falling
 * back to the raw initial URL from arguments when it is null.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope

class ValvoroTVPlayerViewModelRetryPlayerSetupClosure2(
    private val model: ValvoroTVPlayerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val configToReinitializeWith = model.currentActualConfigUrl ?: model.rawInitialConfigUrlFromArgs
        model.reInitializePlayerFromRemoteConfig(configToReinitializeWith)
    }
}
