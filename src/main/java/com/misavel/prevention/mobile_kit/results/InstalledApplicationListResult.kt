package com.misavel.prevention.mobile_kit.results

/**
 * Outcomes of the installed-application-list component.
 */
sealed class InstalledApplicationListResult : KfpResult {
    data object Init : InstalledApplicationListResult()
    data object AlreadyInit : InstalledApplicationListResult()
    data object Sent : InstalledApplicationListResult()
    data object Success : InstalledApplicationListResult()
    data object NoChanges : InstalledApplicationListResult()
    data object RegexError : InstalledApplicationListResult()
    data object ResendAfterNetworkError : InstalledApplicationListResult()
    data object BadRegion : InstalledApplicationListResult()
    data object DisabledInConfig : InstalledApplicationListResult()
    data object NotSupported : InstalledApplicationListResult()
}
