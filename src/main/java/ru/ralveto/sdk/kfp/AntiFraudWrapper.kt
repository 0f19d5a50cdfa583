package ru.ralveto.sdk.kfp

import com.misavel.prevention.AntiFraudInit
import com.misavel.prevention.mobile_kit.KfpLoginResult
import com.misavel.prevention.mobile_kit.results.KfpResult

/**
 * The sign-in kit's access to the device-check service; calls are dropped while the service is not
 * running.
 */
class AntiFraudWrapper {

    val isActive: Boolean
        get() = AntiFraudInit.activeServiceBundle != null

    fun analyzeEnvironment(callback: (KfpResult) -> Unit): Boolean {
        val service = AntiFraudInit.activeServiceBundle?.kfpService ?: return false
        service.analyzeEnvironment { result -> callback(result) }
        return true
    }

    fun sendLogin(tenantKey: String, result: KfpLoginResult, callback: LoginCallback): Boolean {
        val service = AntiFraudInit.activeServiceBundle?.kfpService ?: return false
        service.sendLogin(tenantKey, result) { sent -> callback.onResult(sent) }
        return true
    }
}
