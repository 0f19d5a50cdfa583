package com.misavel.prevention.mobile_kit.results

/**
 * Outcomes of the IMSI-for-device component.
 */
sealed class ImsiForDeviceResult : KfpResult {
    data object Init : ImsiForDeviceResult()
    data object AlreadyInit : ImsiForDeviceResult()
    data object Sent : ImsiForDeviceResult()
    data object AlreadySent : ImsiForDeviceResult()
    data object Success : ImsiForDeviceResult()
    data object ResendAfterNetworkError : ImsiForDeviceResult()
    data object BadRegion : ImsiForDeviceResult()
    data object DisabledInConfig : ImsiForDeviceResult()
    data object NotSupported : ImsiForDeviceResult()
}
