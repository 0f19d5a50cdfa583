/*
 * Suspend callback that reports an ad error to the listener's statistic tracker, if present,
 * attaching both the SDK's current VAST and creative URLs.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.tvis.models.ErrorTracking
import ru.valvoro.tvis.models.TvisAdData

class TvisSDKNonLinearVastProcessingListenerOnAdErrorClosure(
    val listener: TvisSDK.NonLinearVastProcessingListener,
    val error: ErrorTracking,
    val sdk: TvisSDK
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.statisticTracker?.interactiveError(error, TvisAdData(sdk.currentVastUrl, sdk.currentCreativeUrl))
    }
}
