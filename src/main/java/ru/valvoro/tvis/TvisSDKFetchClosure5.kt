/*
 * Coroutine body that starts a Main-dispatcher job running TvisSDKFetchClosure5x1 with the SDK and
 * the captured exception, and returns that job without waiting.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TvisSDKFetchClosure5(
    private val sdk: TvisSDK,
    private val e: Exception
) : suspend CoroutineScope.() -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job =
        scope.launch(Dispatchers.Main, block = TvisSDKFetchClosure5x1(sdk, e))
}
