/*
 * Callback for InstalledApplicationListResult that ends a wait on the first terminal value,
 * pruning Init from the shared results set beforehand unless the flag is set.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.InstalledApplicationListResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda3(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<InstalledApplicationListResult>,
    service: KfpServiceImpl
) : Function1<InstalledApplicationListResult, Unit> {
    override fun invoke(it: InstalledApplicationListResult) {
        // RegexError also ends the wait here, so the deferred can complete with it just like
        // DisabledInConfig or BadRegion.
        if (it is InstalledApplicationListResult.Init
            || it is InstalledApplicationListResult.DisabledInConfig
            || it is InstalledApplicationListResult.RegexError
            || it is InstalledApplicationListResult.NotSupported
            || it is InstalledApplicationListResult.BadRegion
        ) {
            if (!flag.value) {
                val init = InstalledApplicationListResult.Init
                results.remove(init)
            }
            // A repeat terminal value after this is ignored by complete.
            deferred.complete(it)
        }
    }
}
