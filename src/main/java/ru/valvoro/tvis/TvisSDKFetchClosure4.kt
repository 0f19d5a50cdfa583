/*
 * Suspend callback that awaits the ad viewer's preparation and reports any exception to the events
 * listener on the main dispatcher.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.valvoro.tvis.models.TvisAdData

class TvisSDKFetchClosure4(val adViewer: AdViewer, val sdk: TvisSDK) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Yields the await result, or the launched Job when preparation throws.
        return try {
            adViewer.prepareDeferred.await()
        } catch (e: Exception) {
            scope.launch(Dispatchers.Main) {
                sdk.eventsListener?.interactiveError(e, TvisAdData(sdk.currentVastUrl, null))
            }
        }
    }
}
