/*
 * Waits up to one second for the service's own init and then every component deferred, records the
 * startup delay metric and delivers an InitComplete event. Unlike InitTimeoutWithCallback it
 * touches no shared flag, so a timeout only logs a warning.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * Waits for component initialization within 1 second; updates metrics and delivers result.
 */
internal class StartupTimeoutWaiter(
    private val kfp: KfpServiceImpl,
    private val components: ArrayList<CompletableDeferred<KfpResult>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val waitResult: Unit? = withTimeoutOrNull(1.seconds) {
            kfp.initDeferred.await()

            components.map { it.await() }

            LogHelper.logInfo(this, "All components were initialized at startup")
        }

        if (waitResult == null) {
            LogHelper.logWarning(6, "Not all components were initialized at startup!", scope)
        }

        // Measured from kfp.currentTime rather than from the start of this wait, and recorded on
        // both paths. The metric setter is called directly with the second CallTimers property.
        val delay = kfp.currentTime.elapsedNow().inWholeMilliseconds
        kfp.kfpMetrics.activateEndDelegate.setValue(kfp.kfpMetrics, CallTimers.properties[1], delay)

        val event = ResultEvent(KfpResult.InitComplete(kfp))
        kfp.deliver(kfp.resultHandler, event)
    }
}
