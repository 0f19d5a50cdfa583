/*
 * Suspend callback that hits the URL carried by an AddClick extension, using the view's settings
 * and tracking-failure handler.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.models.Extension

class VASTVideoViewPlayerItemOpenAdClosure1x1(
    private val view: VASTVideoView,
    private val extension: Extension.AddClick,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.hitUrl(extension.value, view.settings, view.onTrackingFailed)
    }
}
