// Plain stand-in for the RuStore SDK analytics (not served): events are not sent anywhere.
package ru.rustore.sdk.analytics

import android.content.Context

data class AnalyticsEvent(val name: String, val parameters: Map<String, Any?>)

interface AnalyticsClient {
    fun send(event: AnalyticsEvent)
}

object AnalyticsEventProvider {
    @Suppress("UNUSED_PARAMETER")
    fun provide(context: Context): AnalyticsClient = object : AnalyticsClient {
        override fun send(event: AnalyticsEvent) {
            // Analytics is not rebuilt; the event is dropped.
        }
    }
}
