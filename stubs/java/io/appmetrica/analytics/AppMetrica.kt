// Stand-in for the AppMetrica analytics client (io.appmetrica.analytics:analytics). The analytics
// service is not rebuilt here and the app carries no API key, so events are only written to the log.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context
import android.util.Log

object AppMetrica {
    private const val TAG = "AppMetrica"

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        Log.i(TAG, "activated (stand-in), key ${config.apiKey}")
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) = Unit

    @JvmStatic
    fun setUserProfileID(userProfileID: String?) {
        Log.i(TAG, "user $userProfileID")
    }

    @JvmStatic
    fun reportEvent(eventName: String) {
        Log.i(TAG, eventName)
    }

    @JvmStatic
    fun reportEvent(eventName: String, jsonValue: String?) {
        Log.i(TAG, "$eventName $jsonValue")
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        Log.i(TAG, "$eventName $attributes")
    }
}
