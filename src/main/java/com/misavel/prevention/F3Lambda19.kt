/*
 * Callback for DeviceRootDetectionResult that completes a waiting deferred with the first terminal
 * value it sees, after optionally pruning Init from the shared results set.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.DeviceRootDetectionResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda19(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<DeviceRootDetectionResult>,
    service: KfpServiceImpl
) : Function1<DeviceRootDetectionResult, Unit> {
    override fun invoke(it: DeviceRootDetectionResult) {
        // Trace: NotSupported arrives with the flag false, Init is removed, then the deferred
        // completes with NotSupported; a non-terminal subtype skips both steps.
        if (it is DeviceRootDetectionResult.Init
            || it is DeviceRootDetectionResult.DisabledInConfig
            || it is DeviceRootDetectionResult.NotSupported
            || it is DeviceRootDetectionResult.BadRegion
        ) {
            if (!flag.value) {
                val init = DeviceRootDetectionResult.Init.INSTANCE
                results.remove(init)
            }
            deferred.complete(it)
        }
    }
}
