/*
 * Builds error-tracking URLs and sends them. Each URL first has its bracket macros filled in,
 * including the error code. It then has its mustache values filled in and its empty parameters
 * removed. NetworkManager.error then receives the list with the view's settings and request
 * number.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.models.ErrorTracking

class VASTVideoViewTrackErrorClosure2(
    val errorsUrls: List<String>?,
    val view: VASTVideoView,
    val error: ErrorTracking
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null list ends the call before any request is made.
        val urls = errorsUrls ?: return

        val brackets = mutableMapOf<String, String>()
        view.settings?.valuesForBrackets?.let { brackets.putAll(it) }
        // This is written after the settings values are copied, so it replaces any [ERRORCODE]
        // value supplied there.
        brackets["[ERRORCODE]"] = error.code.toString()

        val processedUrls = urls.map { urlToProcess ->
            var newUrl = urlToProcess.processBrackets(brackets)
            newUrl = newUrl.processMustaches(view.settings?.valuesForMustaches)
            newUrl.clearEmptyParams()
        }

        NetworkManager.error(processedUrls, view.settings, view.requestNum)
    }
}
