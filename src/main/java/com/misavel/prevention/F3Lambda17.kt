/*
 * Callback for ConnectionsEventResult that settles a waiting deferred on the first of five
 * terminal subtypes, pruning the shared results set first when the flag is clear.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ConnectionsEventResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda17(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<ConnectionsEventResult>,
    service: KfpServiceImpl
) : Function1<ConnectionsEventResult, Unit> {
    override fun invoke(it: ConnectionsEventResult) {
        // NoTime ends the wait here alongside Init, DisabledInConfig, NotSupported and BadRegion;
        // every other result is ignored.
        if (it is ConnectionsEventResult.Init || it is ConnectionsEventResult.DisabledInConfig
            || it is ConnectionsEventResult.NotSupported
            || it is ConnectionsEventResult.NoTime || it is ConnectionsEventResult.BadRegion
        ) {
            if (!flag.value) {
                val init = ConnectionsEventResult.Init.INSTANCE
                results.remove(init)
            }
            // A later terminal value cannot replace the first, because complete has no effect once
            // the deferred is settled.
            deferred.complete(it)
        }
    }
}
