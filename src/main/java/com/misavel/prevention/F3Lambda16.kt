/*
 * Callback for ApplicationInfoResult that settles a waiting deferred on the first Init,
 * DisabledInConfig or BadRegion value.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.ApplicationInfoResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred on a terminal result; drops the pending Init entry unless the flag is set.
class F3Lambda16(
    private val flag: AtomicBoolean,
    private val results: LinkedHashSet<Any>,
    private val deferred: CompletableDeferred<ApplicationInfoResult>,
    service: KfpServiceImpl
) : Function1<ApplicationInfoResult, Unit> {
    override fun invoke(it: ApplicationInfoResult) {
        // Init itself counts as terminal, so the deferred can complete with Init, and in that case
        // the removal below deletes the matching Init entry from the set.
        if (it is ApplicationInfoResult.Init || it is ApplicationInfoResult.DisabledInConfig
            || it is ApplicationInfoResult.BadRegion
        ) {
            if (!flag.value) {
                val init = ApplicationInfoResult.Init.INSTANCE
                results.remove(init)
            }
            deferred.complete(it)
        }
    }
}
