package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.TouchIdChangedEventResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda10(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<TouchIdChangedEventResult>,
    service: KfpServiceImpl
) : Function1<TouchIdChangedEventResult, Unit> {
    override fun invoke(it: TouchIdChangedEventResult) {
        // Init and NotSupported are the only terminal results here; every other variant is ignored
        // and leaves the deferred pending.
        if (it is TouchIdChangedEventResult.Init || it is TouchIdChangedEventResult.NotSupported) {
            // Init is removed before completing, so any code resumed by the deferred sees the set
            // without it.
            if (!flag.value) {
                val init = TouchIdChangedEventResult.Init.INSTANCE
                results.remove(init)
            }
            // Only the first complete counts; later calls return false.
            deferred.complete(it)
        }
    }
}
