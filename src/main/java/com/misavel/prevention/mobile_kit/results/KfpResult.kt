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
     * A packet of events reached the server.
     */
    class PacketDelivered(val packetId: String) : KfpResult

    /**
     * A packet of events could not be delivered; it stays queued for a later try.
     */
    class PacketNotDelivered(val packetId: String) : KfpResult

    /**
     * Sent once the service's components have started, or the start wait has timed out.
     */
    class InitComplete(val kfp: KfpService) : KfpResult
}
