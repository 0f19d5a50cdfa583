/*
 * A coroutine body for a finished ad: it sets the state to Stopped before posting AdFinished, so
 * listeners see the stopped state. Without settings or a bus, only the state changes.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.models.AdViewState
import tv.valvoro.ads.listeners.AdViewEvent

class VASTVideoViewPlayerItemSuccessClosure(
    val view: VASTVideoView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view._state.value = AdViewState.Stopped
        view.settings?.adViewEventBus?.post(AdViewEvent.AdFinished(view))
    }
}
