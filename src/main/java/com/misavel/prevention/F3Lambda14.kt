/*
 * Callback for AndroidPropertiesResult that settles a waiting deferred on the first of four
 * terminal subtypes and, unless the flag is set, prunes Init from the shared set at that point.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.AndroidPropertiesResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda14(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<AndroidPropertiesResult>,
    service: KfpServiceImpl
) : Function1<AndroidPropertiesResult, Unit> {
    override fun invoke(it: AndroidPropertiesResult) {
        if (it is AndroidPropertiesResult.Init || it is AndroidPropertiesResult.DisabledInConfig
            || it is AndroidPropertiesResult.NotSupported
            || it is AndroidPropertiesResult.BadRegion
        ) {
            if (!flag.value) {
                val init = AndroidPropertiesResult.Init.INSTANCE
                results.remove(init)
            }
            // Example: DisabledInConfig with the flag false removes Init and completes with
            // DisabledInConfig; with the flag true only the completion happens.
            deferred.complete(it)
        }
    }
}
