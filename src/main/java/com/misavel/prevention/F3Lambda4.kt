/*
 * Handles one process-list result for startup tracking. A terminal state (Init, DisabledInConfig
 * or BadRegion) completes the shared deferred and, before timeout, clears this component's Init
 * marker from the missing set. Any other result is ignored.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ProcessListResult
import kotlinx.coroutines.CompletableDeferred

internal class F3Lambda4(
    private val timedOut: AtomicBoolean,
    private val missing: LinkedHashSet<KfpResult>,
    private val deferred: CompletableDeferred<KfpResult>,
    @Suppress("unused") kfp: KfpServiceImpl,
) : (ProcessListResult) -> Unit {
    override fun invoke(result: ProcessListResult) {
        when (result) {
            is ProcessListResult.Init,
            is ProcessListResult.DisabledInConfig,
            is ProcessListResult.BadRegion -> {
                // Once the timeout waiter has set timedOut, the missing set is left as it was
                // logged.
                if (!timedOut.value) {
                    missing.remove(ProcessListResult.Init.INSTANCE)
                }

                deferred.complete(result)
            }
            else -> Unit
        }
    }
}
