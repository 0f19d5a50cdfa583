package ru.ralveto.sdk.datalayer.trackers

import java.util.UUID
import ru.ralveto.sdk.GidSdk
import ru.ralveto.sdk.businesslayer.GoyaAnalyticsRequest
import ru.ralveto.sdk.log.GidLogger

internal class GoyaTracker : ITracker {
    override fun track(screenName: String, eventLabel: String) {
        GidSdk.execute(GoyaAnalyticsRequest(eventLabel, screenName, UUID.randomUUID().toString())) { _, error ->
            if (error != null) GidLogger.e("Goya event not sent", error)
        }
    }
}
