/*
 * Suspends on the SDK's fetch, passing its last server url and the captured timestamp.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope

internal class TvisSDKFetchIfNeededClosure2(
    private val sdk: TvisSDK,
    private val timestamp: Long
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        return sdk.fetch(sdk.lastTvisServerUrl, timestamp)
    }
}
