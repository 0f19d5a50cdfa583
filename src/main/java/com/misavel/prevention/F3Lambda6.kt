/*
 * Screenshot-result callback where Init, DisabledInConfig or BadRegion completes the deferred the
 * startup waiters await. Any other result leaves both the deferred and the missing set untouched.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ScreenshotResult
import kotlinx.coroutines.CompletableDeferred

internal class F3Lambda6(
    private val timedOut: AtomicBoolean,
    private val missing: LinkedHashSet<KfpResult>,
    private val deferred: CompletableDeferred<KfpResult>,
    @Suppress("unused") kfp: KfpServiceImpl,
) : (ScreenshotResult) -> Unit {
    override fun invoke(result: ScreenshotResult) {
        when (result) {
            is ScreenshotResult.Init,
            is ScreenshotResult.DisabledInConfig,
            is ScreenshotResult.BadRegion -> {
                if (!timedOut.value) {
                    // Removes the Init singleton rather than the received result, so a
                    // DisabledInConfig result still clears the Init.INSTANCE entry.
                    missing.remove(ScreenshotResult.Init.INSTANCE)
                }

                deferred.complete(result)
            }
            else -> Unit
        }
    }
}
