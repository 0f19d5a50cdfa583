/*
 * Adapts an untyped GidCallback result into a GidAccount callback, recording a tracking event
 * under screenName only when an account arrives, then passing account and error on unchanged.
 */
package ru.ralveto.sdk

import ru.ralveto.sdk.datalayer.trackers.TrackEventManager
import ru.ralveto.sdk.objects.GidAccount

internal class AuthResultHandler(
    private val screenName: String,
    private val callback: (GidAccount?, Throwable?) -> Unit
) : GidCallback {
    override fun invoke(response: Any?, error: Throwable?) {
        val typedResponse = response as GidAccount?
        if (typedResponse != null) {
            TrackEventManager.trackEvent(screenName, "avtorizaciya")
        }
        callback(typedResponse, error)
    }
}
