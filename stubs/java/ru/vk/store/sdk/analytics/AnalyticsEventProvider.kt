// Plain stand-in for the RuStore SDK analytics (not served): events are not sent anywhere.
package ru.vk.store.sdk.analytics

import android.content.Context
import ru.vk.store.sdk.analytics.event.common.SdkInfoAnalyticsEvent

object AnalyticsEventProvider {
    @Suppress("UNUSED_PARAMETER")
    fun postAnalyticsEvent(context: Context, packageName: String, analyticsEvent: SdkInfoAnalyticsEvent) {
        // Analytics is not rebuilt; the event is dropped.
    }
}
