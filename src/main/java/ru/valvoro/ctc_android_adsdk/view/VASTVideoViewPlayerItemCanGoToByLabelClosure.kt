/*
 * Suspend callback that passes a stored label-navigation flag to the video view's overlay, if
 * present.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

class VASTVideoViewPlayerItemCanGoToByLabelClosure(
    private val view: VASTVideoView,
    private val result: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passed unchanged, with no settings check.
        view.vastViewOverlay?.canGoto(result)
    }
}
