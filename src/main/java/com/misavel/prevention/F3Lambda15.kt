package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.AppSignatureResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda15(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<AppSignatureResult>,
    service: KfpServiceImpl
) : Function1<AppSignatureResult, Unit> {
    override fun invoke(it: AppSignatureResult) {
        // Only Init, DisabledInConfig and BadRegion end the wait; any other signature result
        // leaves the deferred pending.
        if (it is AppSignatureResult.Init || it is AppSignatureResult.DisabledInConfig
            || it is AppSignatureResult.BadRegion
        ) {
            // Init is removed before completing, so resumed code sees the set without it.
            if (!flag.value) {
                val init = AppSignatureResult.Init.INSTANCE
                results.remove(init)
            }
            // Only the first call completes the deferred.
            deferred.complete(it)
        }
    }
}
