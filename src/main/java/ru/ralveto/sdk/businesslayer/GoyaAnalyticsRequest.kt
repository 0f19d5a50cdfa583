/*
 * Builds and sends one authentication analytics event through IGoyaApi. execute maps the event
 * label to an action and element location, then collects the constructor values, config fields,
 * the stored device id, the device model and manufacturer, and a session id derived from the
 * "state" preference. Empty values are dropped before sending, and unknown labels return false
 * without sending. Storage, API and preferences are resolved lazily, on first use inside execute.
 */
package ru.ralveto.sdk.businesslayer

import android.content.SharedPreferences
import android.os.Build

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.PrefsFactory
import ru.ralveto.sdk.datalayer.AnalyticsUtils
import ru.ralveto.sdk.datalayer.CryptoUtils
import ru.ralveto.sdk.datalayer.GidStorage
import ru.ralveto.sdk.datalayer.IGoyaApi

internal class GoyaAnalyticsRequest(
    private val eventLabel: String,
    private val screenName: String,
    private val reqId: String
) : AbstractRequest<Boolean>() {

    private val storage: GidStorage by lazy { GidServiceLocator.inject() }
    private val api: IGoyaApi by lazy { GidServiceLocator.inject() }

    private val preferences: SharedPreferences by lazy {
        PrefsFactory.getOrCreate("GidState")
    }

    /**
     * This is computed once at construction and compared case-insensitively, so "android-tv" gives
     * "tv" and any other value gives "app"; it is sent as touch_point.
     */
    private val deviceType: String = if (config.deviceType.uppercase() == "ANDROID-TV") {
        "tv"
    } else {
        "app"
    }

    override fun execute(): Boolean {
        // If no state is stored or no session id can be generated, gsid becomes empty, and the
        // filter below then leaves it out of the event.
        val gsid = CryptoUtils.generateSessionId(preferences.getString("state", null)) ?: ""

        // Each known label maps to an action and a location, for example "akkaunt" gives
        // element_click and sdk, so event_name becomes "auth-element_click-akkaunt"; any other
        // label makes execute return false.
        val (eventAction, eventElementLocation) = when (eventLabel) {
            "init" -> EventParams("button_click", "webview")
            "avtorizaciya" -> EventParams("success", "webview")
            "authcode" -> EventParams("success", "webview")
            "akkaunt" -> EventParams("element_click", "sdk")
            "voiti_drugim_sposobom" -> EventParams("element_click", "sdk")
            else -> return false
        }

        // empty values are not sent
        val eventsData: Map<String, String> = mapOf(
            "event_category" to "auth",
            "event_action" to eventAction,
            "event_label" to eventLabel,
            "event_name" to "auth-$eventAction-$eventLabel",
            "screen_size" to AnalyticsUtils.getScreenSize(),
            "event_timestamp" to System.currentTimeMillis().toString(),
            "event_timezone" to AnalyticsUtils.getTimeZone(),
            "page_url" to config.baseUrl,
            "screen_name" to screenName,
            "event_group" to "event",
            "event_element_location" to eventElementLocation,
            "touch_point" to deviceType,
            "cid" to config.cid,
            "session_id" to config.sessionId,
            "product_name" to config.productName,
            "appmetrica_device_id" to config.appmetricaDeviceId,
            "device_id" to storage.getOrCreate("gid.device_id", storage::persistentDeviceId),
            "user_auth" to "0",
            "gsid" to gsid,
            "req_id" to reqId,
            "device_model" to Build.MODEL,
            "device_manufacturer" to Build.MANUFACTURER,
            "app_version" to "1.2.2"
        ).filter {
            it.value.isNotEmpty()
        }

        // An exception from sending propagates to the caller; true is returned only after the call
        // completes.
        api.sendGoyaAnalytics(eventsData)
        return true
    }

    /**
     * This is destructured in execute by component order, so the action comes first and the
     * location second.
     */
    private data class EventParams(val eventAction: String, val eventElementLocation: String)
}
