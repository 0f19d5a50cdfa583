/*
 * Suspend callback that hits a stored Uri, passing the view's settings and onTrackingFailed
 * handler to hitUrl.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class VASTVideoViewPlayerItemOpenAdClosure4x1(
    private val view: VASTVideoView,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.hitUrl(uri, view.settings, view.onTrackingFailed)
    }
}
