/*
 * Results of KavSdk operations, typed as KfpResult; its only case is the singleton NotSupported.
 */
package com.misavel.prevention.mobile_kit.results

sealed class KavSdkResult : KfpResult {
    data object NotSupported : KavSdkResult()
}
