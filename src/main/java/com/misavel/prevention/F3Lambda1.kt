/*
 * Callback that watches InstalledApplicationAllResult values and settles a waiting deferred on the
 * first terminal one; the shared results set is touched only at that moment.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.InstalledApplicationAllResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda1(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<InstalledApplicationAllResult>,
    service: KfpServiceImpl
) : Function1<InstalledApplicationAllResult, Unit> {
    override fun invoke(it: InstalledApplicationAllResult) {
        // Every other subtype falls through, leaving the set and the deferred unchanged.
        if (it is InstalledApplicationAllResult.Init
            || it is InstalledApplicationAllResult.DisabledInConfig
            || it is InstalledApplicationAllResult.NotSupported
            || it is InstalledApplicationAllResult.BadRegion
        ) {
            if (!flag.value) {
                val init = InstalledApplicationAllResult.Init
                results.remove(init)
            }
            // Completing an already completed deferred returns false, so a second terminal result
            // is ignored.
            deferred.complete(it)
        }
    }
}
