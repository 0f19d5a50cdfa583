/*
 * Coroutine body that clears the SDK container of its child views, skipping the call when the
 * container has none.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope

class TvisSDKStartClosure(
    private val sdk: TvisSDK,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (sdk.container.childCount > 0) sdk.container.removeAllViews()
    }
}
