/*
 * Sends a named event with its parameters and returns nothing. If either of two store app packages
 * is installed, the event goes through the client from AnalyticsEventProvider; otherwise it goes
 * through the injected MetricsClient. Either way the work is run on the io dispatcher and its
 * failure is dropped, so callers never see an error.
 */
package ru.rustore.sdk.pay.internal

import android.content.Context

import ru.rustore.sdk.analytics.AnalyticsEvent
import ru.rustore.sdk.analytics.AnalyticsEventProvider
import ru.rustore.sdk.core.util.isAppInstalled
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.metrics.MetricsEvent
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFrom
import ru.rustore.sdk.reactive.single.onErrorReturn
import ru.rustore.sdk.reactive.single.subscribe
import ru.rustore.sdk.reactive.single.subscribeOn

internal class MetricsSender(
    val ruStoreStatusProvider: RuStoreStatusProvider,
    val metricsClient: MetricsClient,
    val context: Context,
) {

    fun sendEvent(eventName: String, parameters: Map<String, Any?>) {
        val appContext = ruStoreStatusProvider.appContext
        // The installed check runs on every call, so the channel follows installs and removals
        // between events.
        val ruStore = appContext.isAppInstalled("ru.vk.store.qa") || appContext.isAppInstalled("ru.vk.store")

        val single: Single<Unit> = if (ruStore) {
            SingleFrom {
                val client = AnalyticsEventProvider.provide(ruStoreStatusProvider.appContext)
                client.send(AnalyticsEvent(eventName, parameters))
            }
        } else {
            metricsClient
                .send(
                    MetricsEvent(
                        eventName = eventName,
                        params = parameters,
                    ),
                )
        }
        // onErrorReturn with NoOpErrorHandler turns any failure into a Unit value, so only a
        // success callback is needed.
        single.subscribeOn(Dispatchers.io)
            .onErrorReturn(NoOpErrorHandler)
            .subscribe(onSuccess = NoOpSuccessHandler)
    }
}
