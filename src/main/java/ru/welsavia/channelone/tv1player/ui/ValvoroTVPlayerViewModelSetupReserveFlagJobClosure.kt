/*
 * Runs a loop that waits a minute and then asks the model for the VLight config result. On a
 * flagged switch to a new non-null URL, it stores that URL on the model and runs
 * ValvoroTVPlayerViewModelSetupReserveFlagJobClosure1x1 on the main dispatcher. The loop exits
 * only once the scope is inactive.
 */
package ru.welsavia.channelone.tv1player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.api.entries.VLightConfig

// Checks VLight once a minute and switches to the config URL it reports when a switch is needed
class ValvoroTVPlayerViewModelSetupReserveFlagJobClosure(
    private val model: ValvoroTVPlayerViewModel,
    private val vLightConfig: VLightConfig
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val minute = 60_000L
        while (true) {
            if (!scope.isActive) return
            delay(minute)
            // This second check stops a scope that was cancelled during the wait from querying
            // VLight.
            if (!scope.isActive) return

            val vLightResult = model.getActualUrlConfigFromVLight(vLightConfig)
            val url = vLightResult.url
            // Comparing with the current URL keeps repeated identical VLight answers from
            // triggering another switch.
            if (vLightResult.needToSwitch && url != null && url != model.currentActualConfigUrl) {
                // Set before the main-thread step, so later polls already treat this URL as
                // current.
                model.currentActualConfigUrl = url
                withContext(
                    Dispatchers.Main,
                    ValvoroTVPlayerViewModelSetupReserveFlagJobClosure1x1(model, url)
                )
            }
        }
    }
}
