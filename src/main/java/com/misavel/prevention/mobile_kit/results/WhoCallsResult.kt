/*
 * Results of WhoCalls operations; NotSupported is a singleton that is both a WhoCallsResult and a
 * KfpWarning.
 */
package com.misavel.prevention.mobile_kit.results

sealed class WhoCallsResult : KfpResult {
    sealed class Warning : KfpResult.KfpWarning, WhoCallsResult() {
        data object NotSupported : Warning()
    }
}
