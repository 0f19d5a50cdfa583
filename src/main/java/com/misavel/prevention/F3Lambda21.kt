/*
 * Callback over KfpResult that settles a deferred only for specific CallInfoResult subtypes, with
 * no shared set or flag.
 */
package com.misavel.prevention

import com.misavel.prevention.mobile_kit.results.CallInfoResult
import com.misavel.prevention.mobile_kit.results.KfpResult
import kotlinx.coroutines.CompletableDeferred

// Completes the deferred once a terminal call info result arrives.
class F3Lambda21(
    private val deferred: CompletableDeferred<KfpResult>,
    service: KfpServiceImpl
) : Function1<KfpResult, Unit> {
    override fun invoke(it: KfpResult) {
        // Of the warnings, only PermissionDenied and BadRegion end the wait; other KfpResult
        // values are ignored.
        if (it is CallInfoResult.Init || it is CallInfoResult.DisabledInConfig
            || it is CallInfoResult.Warning.PermissionDenied
            || it is CallInfoResult.Warning.BadRegion
        ) {
            deferred.complete(it)
        }
    }
}
