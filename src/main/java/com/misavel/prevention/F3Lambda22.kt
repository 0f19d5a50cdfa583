/*
 * Callback for VoipCallResult that completes a deferred on the first Init, DisabledInConfig or
 * BadRegion warning; it keeps no shared set or flag.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.VoipCallResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred once a terminal VoIP call result arrives.
class F3Lambda22(
    private val deferred: CompletableDeferred<VoipCallResult>,
    service: KfpServiceImpl
) : Function1<VoipCallResult, Unit> {
    override fun invoke(it: VoipCallResult) {
        if (it is VoipCallResult.Init || it is VoipCallResult.DisabledInConfig
            || it is VoipCallResult.Warning.BadRegion
        ) {
            // Later terminal values are ignored.
            deferred.complete(it)
        }
    }
}
