package ru.ralveto.sdk.kfp

import com.misavel.prevention.mobile_kit.KfpLoginResult

/**
 * Told the result of a login report sent to the anti-fraud service.
 */
fun interface LoginCallback {
    fun onResult(result: KfpLoginResult)
}
