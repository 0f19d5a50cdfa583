/*
 * Adds device and install identity headers to every outgoing request. The platform is fixed once
 * at construction from the UI mode and touchscreen configuration. The AppsFlyer ID, ids-manager
 * uuid and time zone ID are read lazily on the first request and then reused for the interceptor's
 * lifetime. The advertising ID alone is read again on each request, with null sent as an empty
 * header.
 */
package tv.beltenia.app.api.interceptors

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build

import com.appsflyer.AppsFlyerLib

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

import tv.beltenia.app.auth.contracts.IdsManagerContract

import java.util.Calendar

class UserAgentInterceptor(
    val context: Context,
    val idsManager: IdsManagerContract
) : Interceptor {

    val platform: String

    init {
        // A device in TV UI mode or without a touchscreen is reported as a TV
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTvMode = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        val hasNoTouchscreen =
            context.resources.configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH
        platform = if (isTvMode || hasNoTouchscreen) {
            "android_tv"
        } else {
            "android"
        }
    }

    /**
     * A failure or null from AppsFlyer yields an empty string, and since lazy caches that result,
     * an ID that becomes available later is never sent.
     */
    private val appsFlyerId by lazy {
        try {
            AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
        } catch (e: Exception) {
            Timber.e(e, "Unable to get AppsFlyerUID")
            ""
        }
    }

    private val uuid by lazy {
        idsManager.uuid
    }

    /**
     * The ID is captured once, so a time-zone change after the first request is not reflected.
     */
    private val timeZone by lazy {
        Calendar.getInstance().timeZone.id
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // A TV gets User-Agent "android_tv,11210930". Uri.encode percent-escapes model names such
        // as ones containing spaces. addHeader appends, so any header of the same name already on
        // the request is kept alongside.
        val requestBuilder = request.newBuilder()
            .addHeader("User-Agent", "$platform,11210930")
            .addHeader("x-device-model", Uri.encode(Build.MODEL))
            .addHeader("x-advertising-id", idsManager.advertisingId ?: "")
            .addHeader("x-appsflyer-id", appsFlyerId)
            .addHeader("x-app-id", uuid)
            .addHeader("x-os-version", "Android ${Build.VERSION.RELEASE}")
            .addHeader("x-timezone", timeZone)
            .addHeader("x-manufacturer", Build.MANUFACTURER)
            .addHeader("x-market-id", "android.tv.beltenia.app-beltenia")

        return chain.proceed(requestBuilder.build())
    }

}
