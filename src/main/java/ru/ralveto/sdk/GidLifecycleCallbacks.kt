package ru.ralveto.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.misavel.prevention.AntiFraudInit
import com.misavel.prevention.ServicesContainer
import com.misavel.prevention.mobile_kit.KfpService

/**
 * Reacts only to activity creation; the other lifecycle callbacks are left empty.
 */
class GidLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs an environment check if the anti-fraud service is initialized
        val services: ServicesContainer? = AntiFraudInit.activeServiceBundle
        // When no service bundle is active yet, creating this activity triggers nothing.
        if (services != null) {
            val kfpService: KfpService? = services.kfpService
            // A missing kfpService skips the call; the empty callback discards whatever
            // analyzeEnvironment reports, and the check repeats for every activity created,
            // recreations included.
            kfpService?.analyzeEnvironment { }
        }
    }
}
