/*
 * Forwards the stored exception to the events listener, if set, with the current VAST URL and no
 * creative.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.tvis.models.TvisAdData

class TvisSDKFetchClosure5x1(val sdk: TvisSDK, val e: Exception) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sdk.eventsListener?.interactiveError(e, TvisAdData(sdk.currentVastUrl, null))
    }
}
