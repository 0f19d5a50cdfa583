package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards a skip-permission flag to the overlay; null settings keep the flag, and isAdSkippable
 * false always turns skipping off.
 */
class VASTVideoViewPlayerItemCanSkipClosure(
    private val view: VASTVideoView,
    private val value: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Skipping is only allowed when the settings do not explicitly forbid it
        view.vastViewOverlay?.canSkip(view.settings?.isAdSkippable != false && value)
    }
}
