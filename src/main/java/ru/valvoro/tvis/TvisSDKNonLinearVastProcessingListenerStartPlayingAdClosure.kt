/*
 * Reports an ad start to the listener's statistic tracker, if present.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.tvis.models.TvisAdData

class TvisSDKNonLinearVastProcessingListenerStartPlayingAdClosure(
    val listener: TvisSDK.NonLinearVastProcessingListener,
    val sdk: TvisSDK,
    val creativeUrl: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The creative URL comes from the constructor, not from the SDK's current creative URL.
        listener.statisticTracker?.interactiveStart(TvisAdData(sdk.currentVastUrl, creativeUrl))
    }
}
