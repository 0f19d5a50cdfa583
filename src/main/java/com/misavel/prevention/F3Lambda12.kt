/*
 * Callback for ScreenRecordingEventResult that settles a waiting deferred on the first Init or
 * NotSupported value, ignoring all others.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ScreenRecordingEventResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda12(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<ScreenRecordingEventResult>,
    service: KfpServiceImpl
) : Function1<ScreenRecordingEventResult, Unit> {
    override fun invoke(it: ScreenRecordingEventResult) {
        if (it is ScreenRecordingEventResult.Init
            || it is ScreenRecordingEventResult.NotSupported
        ) {
            // With the flag clear, the Init entry is removed before completion, so code resumed by
            // the deferred runs after the removal; removing an absent entry does nothing.
            if (!flag.value) {
                val init = ScreenRecordingEventResult.Init.INSTANCE
                results.remove(init)
            }
            deferred.complete(it)
        }
    }
}
