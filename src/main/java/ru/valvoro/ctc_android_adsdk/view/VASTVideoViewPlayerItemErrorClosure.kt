/*
 * Suspend callback that reports a media-file playback error through the view's error tracking.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.models.ErrorTracking

class VASTVideoViewPlayerItemErrorClosure(
    private val view: VASTVideoView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The errors are null when the view has no model.
        view.trackError(
            errors = view.model?.errors,
            errorCode = ErrorTracking.MediaFilePlayingError()
        )
    }
}
