package ru.ralveto.sdk

import android.content.Context
import com.misavel.prevention.mobile_kit.results.KfpResult
import ru.ralveto.sdk.kfp.AntiFraudWrapper

/**
 * The built-in KFP check, run through the device-check service; used when no client provider is
 * registered or the client's provider is not ready.
 */
internal object KfpProviderWrapper {

    @Volatile
    var instanceId: String? = null
        private set

    @Volatile
    var enabled = true
        private set

    private val antiFraud = AntiFraudWrapper()

    fun init(context: Context, instanceId: String, callback: GidSdkCallback) {
        this.instanceId = instanceId
        enabled = true
    }

    fun disable() {
        enabled = false
    }

    /**
     * Succeeds once an environment analysis has run or is already running; fails while the check
     * is disabled or the device-check service is not started.
     */
    fun checkKfp(callback: GidSdkCallback) {
        if (!enabled) {
            callback(false, IllegalStateException("KFP is disabled"))
            return
        }
        val started = antiFraud.analyzeEnvironment { result ->
            callback(
                result == KfpResult.AnalyzeEnvironmentResult.Success ||
                    result == KfpResult.AnalyzeEnvironmentResult.AlreadyAnalyze,
                null
            )
        }
        if (!started) {
            callback(false, IllegalStateException("KFP service is not started"))
        }
    }
}
