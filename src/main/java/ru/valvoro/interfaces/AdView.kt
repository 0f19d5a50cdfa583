/*
 * Defines the suspend contract for an ad view: playback control, creative queries and a StateFlow
 * of AdViewState that observers collect. Its only default method, hitUrl, rewrites a URI's
 * placeholders using ComplexSettings and sends the result through NetworkManager.touch on the IO
 * dispatcher.
 */
package ru.valvoro.interfaces

import android.net.Uri
import androidx.core.net.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import ru.valvoro.ctc_android_adsdk.adSettings.AdSettings
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.models.AdViewState

interface AdView {
    val state: StateFlow<AdViewState>
    suspend fun getAdDuration(): Any?
    suspend fun getAllViews(): Any?
    suspend fun beginCaching(): Any?
    suspend fun getIsAdPod(): Any?
    suspend fun stopAd()
    suspend fun getCreativeURL(): Any?
    suspend fun getCreativeMimetype(): Any?
    suspend fun getCreativeBannerId(): Any?
    suspend fun getVastURL(): Any?
    suspend fun play(currentTime: Long, currentVolume: Int): Any?
    suspend fun getErid(): String?
    suspend fun prepare(data: Any?, adSettings: AdSettings, creativeId: Int)
    fun release()

    suspend fun hitUrl(
        uri: Uri,
        settings: ComplexSettings?,
        responseMetadataCallback: ((Boolean, String, Int, Throwable?) -> Unit)?
    ) {
        // Mustaches are processed first, then brackets, and clearEmptyParams runs last on the
        // result. When settings is null, each step receives a null value map.
        val preparedUri = uri.toString()
            .processMustaches(settings?.valuesForMustaches)
            .processBrackets(settings?.valuesForBrackets)
            .clearEmptyParams()
            .toUri()

        // The request runs on Dispatchers.IO. The callback is optional, and it only forwards
        // touch's success flag, URL, response code and error unchanged.
        withContext(Dispatchers.IO) {
            NetworkManager.touch(
                uri = preparedUri,
                settings = settings?.httpClientSettings
            ) { success, adTrackingUrl, responseCode, error ->
                responseMetadataCallback?.invoke(success, adTrackingUrl, responseCode, error)
            }
        }
    }
}
