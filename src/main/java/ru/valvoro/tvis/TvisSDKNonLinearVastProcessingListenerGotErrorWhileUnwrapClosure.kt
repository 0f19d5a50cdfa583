/*
 * Suspend callback that reports an unwrap error to the listener's statistic tracker, if present;
 * the ad data carries only the current VAST URL, with no creative URL.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.tvis.models.ErrorTracking
import ru.valvoro.tvis.models.TvisAdData

class TvisSDKNonLinearVastProcessingListenerGotErrorWhileUnwrapClosure(
    val listener: TvisSDK.NonLinearVastProcessingListener,
    val error: ErrorTracking,
    val sdk: TvisSDK
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.statisticTracker?.interactiveError(error, TvisAdData(sdk.currentVastUrl, null))
    }
}
