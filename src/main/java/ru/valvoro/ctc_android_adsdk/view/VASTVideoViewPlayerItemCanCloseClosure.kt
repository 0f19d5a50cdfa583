package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards a close-permission flag to the overlay; a null settings object leaves the flag alone,
 * while isAdSkippable false always disables closing.
 */
class VASTVideoViewPlayerItemCanCloseClosure(
    private val view: VASTVideoView,
    private val value: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Closing is only allowed when the settings do not explicitly forbid skipping
        view.vastViewOverlay?.canClose(view.settings?.isAdSkippable != false && value)
    }
}
