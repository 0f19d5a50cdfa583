/*
 * A coroutine body that sends one tracking request through the view's hitUrl, with the settings
 * and failure callback taken from the view at run time.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class VASTVideoViewPlayerItemTrackClosure2x1(
    val view: VASTVideoView,
    val url: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = view.settings
        val onTrackingFailed = view.onTrackingFailed
        view.hitUrl(url, settings, onTrackingFailed)
    }
}
