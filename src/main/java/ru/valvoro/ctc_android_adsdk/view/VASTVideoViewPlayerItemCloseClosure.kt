/*
 * Suspend callback that stops the ad by writing Stopped into the video view's mutable backing
 * state.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.models.AdViewState

class VASTVideoViewPlayerItemCloseClosure(
    private val view: VASTVideoView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view._state.value = AdViewState.Stopped
    }
}
