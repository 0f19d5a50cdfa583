/*
 * Callback for DeviceDataResult that ends a wait on the first Init, DisabledInConfig, NotSupported
 * or BadRegion value and otherwise does nothing.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.DeviceDataResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda18(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<DeviceDataResult>,
    service: KfpServiceImpl
) : Function1<DeviceDataResult, Unit> {
    override fun invoke(it: DeviceDataResult) {
        if (it is DeviceDataResult.Init || it is DeviceDataResult.DisabledInConfig
            || it is DeviceDataResult.NotSupported || it is DeviceDataResult.BadRegion
        ) {
            // A set flag keeps Init in the shared set; a clear flag removes it, and removing an
            // entry that is already gone leaves the set unchanged.
            if (!flag.value) {
                val init = DeviceDataResult.Init.INSTANCE
                results.remove(init)
            }
            deferred.complete(it)
        }
    }
}
