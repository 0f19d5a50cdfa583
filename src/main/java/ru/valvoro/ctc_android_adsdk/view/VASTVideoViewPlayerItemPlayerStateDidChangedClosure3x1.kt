/*
 * Coroutine block that sends a tracking hit to the captured URI, using the view's settings and
 * onTrackingFailed handler.
 */
package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

import kotlinx.coroutines.CoroutineScope

class VASTVideoViewPlayerItemPlayerStateDidChangedClosure3x1(private val view: VASTVideoView, private val uri: Uri) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        view.hitUrl(uri, view.settings, view.onTrackingFailed)
    }
}
