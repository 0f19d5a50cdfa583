/*
 * Gives startup components two seconds to complete their deferreds, then reports to the optional
 * callback. On timeout it sets the shared timedOut flag, which stops the result callbacks from
 * editing missing, and logs each component still listed there.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

/**
 * Waits for components to finish initialization within timeout; logs missing and invokes callback.
 */
internal class InitTimeoutWithCallback(
    private val callback: ((KfpResult) -> Unit)?,
    private val pending: ArrayList<CompletableDeferred<KfpResult>>,
    private val timedOut: AtomicBoolean,
    private val missing: LinkedHashSet<KfpResult>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null only if the two seconds run out; the deferreds are awaited one after another within
        // that single budget.
        val waitResult: Unit? = withTimeoutOrNull(2.seconds) {
            pending.map { it.await() }

            LogHelper.logInfo(this, "All components were initialized successfully")
        }

        if (waitResult == null) {
            timedOut.value = true

            LogHelper.logWarning(6, "Not all (${missing.size}) components have been initialized!", scope)

            missing.forEach {
                LogHelper.logWarning(6, "for ${it::class.qualifiedName} time expired", scope)
            }
        }

        // Success is sent on both paths, even after a timeout, and a null callback is skipped.
        callback?.invoke(KfpResult.AnalyzeEnvironmentResult.Success)
    }
}
