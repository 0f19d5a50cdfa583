package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.RatDetectResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda13(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<RatDetectResult>,
    service: KfpServiceImpl
) : Function1<RatDetectResult, Unit> {
    override fun invoke(it: RatDetectResult) {
        // Only Init, DisabledInConfig and BadRegion are terminal; any other result leaves the
        // deferred pending.
        if (it is RatDetectResult.Init || it is RatDetectResult.DisabledInConfig
            || it is RatDetectResult.BadRegion
        ) {
            // Init is removed ahead of completion, so awaiters do not find it in the set.
            if (!flag.value) {
                val init = RatDetectResult.Init.INSTANCE
                results.remove(init)
            }
            // Only the first complete counts; later calls are ignored.
            deferred.complete(it)
        }
    }
}
