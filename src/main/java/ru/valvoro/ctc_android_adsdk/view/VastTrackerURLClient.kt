package ru.valvoro.ctc_android_adsdk.view

import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.valvoro.ctc_android_adsdk.network.NetworkManager

/**
 * Calls one VAST tracking URL (impression, event or click tracker) through [NetworkManager].
 */
internal object VastTrackerURLClient {

    suspend fun trackEvent(url: Uri) {
        withContext(Dispatchers.IO) {
            NetworkManager.touch(url, null, null)
        }
    }
}
