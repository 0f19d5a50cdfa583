/*
 * A coroutine body that sets the view's ad state to Stopped; it posts no event and does not touch
 * the player.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.models.AdViewState

class VASTVideoViewPlayerItemSkipClosure2(
    val view: VASTVideoView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view._state.value = AdViewState.Stopped
    }
}
