/*
 * Fingerprint-result callback with the same shape as the other startup callbacks. Init or
 * NotSupported completes the deferred and clears the fingerprint Init marker unless timedOut is
 * already true.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.FingerprintResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlinx.coroutines.CompletableDeferred

internal class F3Lambda9(
    private val timedOut: AtomicBoolean,
    private val missing: LinkedHashSet<KfpResult>,
    private val deferred: CompletableDeferred<KfpResult>,
    @Suppress("unused") kfp: KfpServiceImpl,
) : (FingerprintResult) -> Unit {
    override fun invoke(result: FingerprintResult) {
        // Any other FingerprintResult falls to the else branch, so the deferred stays pending.
        when (result) {
            is FingerprintResult.Init,
            is FingerprintResult.NotSupported -> {
                if (!timedOut.value) {
                    missing.remove(FingerprintResult.Init.INSTANCE)
                }

                deferred.complete(result)
            }
            else -> Unit
        }
    }
}
