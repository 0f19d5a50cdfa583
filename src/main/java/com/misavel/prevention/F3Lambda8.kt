/*
 * Jailbreak-event callback in which only Init and NotSupported count as terminal. Either one
 * completes the deferred, and before timeout it drops the Init marker from missing.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.DeviceJailbreakEventResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlinx.coroutines.CompletableDeferred

internal class F3Lambda8(
    private val timedOut: AtomicBoolean,
    private val missing: LinkedHashSet<KfpResult>,
    private val deferred: CompletableDeferred<KfpResult>,
    @Suppress("unused") kfp: KfpServiceImpl,
) : (DeviceJailbreakEventResult) -> Unit {
    override fun invoke(result: DeviceJailbreakEventResult) {
        when (result) {
            is DeviceJailbreakEventResult.Init,
            is DeviceJailbreakEventResult.NotSupported -> {
                // Example: a NotSupported result arriving while timedOut is false removes this
                // entry. The same result after timedOut became true leaves the entry in place.
                if (!timedOut.value) {
                    missing.remove(DeviceJailbreakEventResult.Init.INSTANCE)
                }

                deferred.complete(result)
            }
            else -> Unit
        }
    }
}
