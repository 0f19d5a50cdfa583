/*
 * A coroutine body that fires one tracking URL through the view's hitUrl, reading the settings and
 * the failure callback from the view when it runs rather than when it is built.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class VASTVideoViewPlayerItemSkipClosure1x1x1(
    val view: VASTVideoView,
    val url: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settings = view.settings
        val onTrackingFailed = view.onTrackingFailed
        view.hitUrl(url, settings, onTrackingFailed)
    }
}
