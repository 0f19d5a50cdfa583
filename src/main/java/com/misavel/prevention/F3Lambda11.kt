package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.BiometricsResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda11(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<BiometricsResult>,
    service: KfpServiceImpl
) : Function1<BiometricsResult, Unit> {
    override fun invoke(it: BiometricsResult) {
        // Only Init, DisabledInConfig and BadRegion end the wait; any other biometrics result
        // leaves the deferred pending.
        if (it is BiometricsResult.Init || it is BiometricsResult.DisabledInConfig
            || it is BiometricsResult.BadRegion
        ) {
            // Init is removed before completion, so code awaiting the deferred never sees it in
            // the set.
            if (!flag.value) {
                val init = BiometricsResult.Init.INSTANCE
                results.remove(init)
            }
            // Only the first call completes the deferred; repeats are ignored.
            deferred.complete(it)
        }
    }
}
