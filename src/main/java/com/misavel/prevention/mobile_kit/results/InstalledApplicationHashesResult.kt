package com.misavel.prevention.mobile_kit.results

/**
 * Outcomes of the installed-application-hashes component.
 */
sealed class InstalledApplicationHashesResult : KfpResult {
    data object Init : InstalledApplicationHashesResult()
    data object AlreadyInit : InstalledApplicationHashesResult()
    data object Sent : InstalledApplicationHashesResult()
    data object Success : InstalledApplicationHashesResult()
    data object NoChanges : InstalledApplicationHashesResult()
    data object SendNotRequired : InstalledApplicationHashesResult()
    data object ResendAfterNetworkError : InstalledApplicationHashesResult()
    data object BadRegion : InstalledApplicationHashesResult()
    data object DisabledInConfig : InstalledApplicationHashesResult()
    data object NotSupported : InstalledApplicationHashesResult()
}
