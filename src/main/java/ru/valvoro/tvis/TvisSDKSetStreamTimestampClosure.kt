/*
 * Coroutine body that moves the current ad's media play head to the given timestamp, and does
 * nothing when no ad is set.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope

class TvisSDKSetStreamTimestampClosure(
    private val sdk: TvisSDK,
    private val timestamp: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sdk.currentAd?.apply {
            setMediaPlayHead(timestamp)
        }
    }
}
