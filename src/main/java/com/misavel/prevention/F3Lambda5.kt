/*
 * Applies the same completion pattern to screen-share results, with NoDisplayManager also counted
 * as terminal. The first terminal result completes the deferred. The Init marker leaves the
 * missing set only if timeout has not yet been flagged.
 */
package com.misavel.prevention

import co.touchlab.stately.concurrency.AtomicBoolean
import com.misavel.prevention.mobile_kit.results.KfpResult
import com.misavel.prevention.mobile_kit.results.ScreenShareResult
import kotlinx.coroutines.CompletableDeferred

internal class F3Lambda5(
    private val timedOut: AtomicBoolean,
    private val missing: LinkedHashSet<KfpResult>,
    private val deferred: CompletableDeferred<KfpResult>,
    @Suppress("unused") kfp: KfpServiceImpl,
) : (ScreenShareResult) -> Unit {
    override fun invoke(result: ScreenShareResult) {
        when (result) {
            is ScreenShareResult.Init,
            is ScreenShareResult.DisabledInConfig,
            is ScreenShareResult.NoDisplayManager,
            is ScreenShareResult.BadRegion -> {
                if (!timedOut.value) {
                    missing.remove(ScreenShareResult.Init.INSTANCE)
                }

                // complete returns false once the deferred is done, so later terminal results have
                // no effect.
                deferred.complete(result)
            }
            else -> Unit
        }
    }
}
