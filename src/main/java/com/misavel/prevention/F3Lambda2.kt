/*
 * Callback for InstalledApplicationHashesResult; each call checks whether the value is terminal
 * and only then updates the shared set and settles the deferred, so non-terminal values never
 * affect either.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.InstalledApplicationHashesResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda2(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<InstalledApplicationHashesResult>,
    service: KfpServiceImpl
) : Function1<InstalledApplicationHashesResult, Unit> {
    override fun invoke(it: InstalledApplicationHashesResult) {
        if (it is InstalledApplicationHashesResult.Init
            || it is InstalledApplicationHashesResult.DisabledInConfig
            || it is InstalledApplicationHashesResult.NotSupported
            || it is InstalledApplicationHashesResult.BadRegion
        ) {
            if (!flag.value) {
                // Init is referenced directly rather than through INSTANCE; the removal relies on
                // it comparing equal to the entry stored in the set.
                val init = InstalledApplicationHashesResult.Init
                results.remove(init)
            }
            deferred.complete(it)
        }
    }
}
