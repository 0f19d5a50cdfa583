package com.misavel.prevention.mobile_kit.results

import com.misavel.prevention.mobile_kit.KfpService

/**
 * Outcome reported by the KFP service and its components; each component's result family
 * implements it.
 */
interface KfpResult {

    /**
     * A result that tells of a problem without ending the component's work.
     */
    interface KfpWarning : KfpResult

    sealed class AnalyzeEnvironmentResult : KfpResult {
        data object Success : AnalyzeEnvironmentResult()
        data object AlreadyAnalyze : AnalyzeEnvironmentResult()
    }

    /**
     * Sent once the service's components have started, or the start wait has timed out.
     */
    class InitComplete(val kfp: KfpService) : KfpResult
}
