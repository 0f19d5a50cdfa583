/*
 * Callback for ImsiForDeviceResult that settles a waiting deferred on the first terminal value
 * and, when the flag is clear, first removes Init from the shared results set.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ImsiForDeviceResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda20(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<ImsiForDeviceResult>,
    service: KfpServiceImpl
) : Function1<ImsiForDeviceResult, Unit> {
    override fun invoke(it: ImsiForDeviceResult) {
        if (it is ImsiForDeviceResult.Init || it is ImsiForDeviceResult.DisabledInConfig
            || it is ImsiForDeviceResult.NotSupported || it is ImsiForDeviceResult.BadRegion
        ) {
            if (!flag.value) {
                val init = ImsiForDeviceResult.Init
                results.remove(init)
            }
            // complete returns false if already completed, so only the first terminal value is
            // delivered to the awaiting code.
            deferred.complete(it)
        }
    }
}
