package com.misavel.prevention.mobile_kit.results

/**
 * Outcomes of the all-installed-applications component.
 */
sealed class InstalledApplicationAllResult : KfpResult {
    data object Init : InstalledApplicationAllResult()
    data object AlreadyInit : InstalledApplicationAllResult()
    data object Sent : InstalledApplicationAllResult()
    data object Success : InstalledApplicationAllResult()
    data object NoChanges : InstalledApplicationAllResult()
    data object SendNotRequired : InstalledApplicationAllResult()
    data object ResendAfterNetworkError : InstalledApplicationAllResult()
    data object BadRegion : InstalledApplicationAllResult()
    data object DisabledInConfig : InstalledApplicationAllResult()
    data object NotSupported : InstalledApplicationAllResult()
}
