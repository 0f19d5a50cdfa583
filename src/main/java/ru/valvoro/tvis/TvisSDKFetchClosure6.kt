/*
 * Coroutine body that launches a Main-dispatcher job and returns it at once; the job reports an
 * interactive error to the SDK's events listener, if one is set, with the current VAST url and no
 * creative url.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.valvoro.tvis.models.TvisAdData

class TvisSDKFetchClosure6(private val sdk: TvisSDK) : suspend CoroutineScope.() -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job = scope.launch(Dispatchers.Main) {
        sdk.eventsListener?.interactiveError(
            IllegalArgumentException("Tvis url is null or empty"),
            TvisAdData(
                sdk.currentVastUrl,
                null
            )
        )
    }
}
