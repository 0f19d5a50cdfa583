// Plain stand-in for the RuStore SDK analytics (not served): events are not sent anywhere.
package ru.rustore.sdk.metrics

import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFrom

data class MetricsEvent(val eventName: String, val params: Map<String, Any?>)

class MetricsClient {
    /** Completes at once; the event is dropped. */
    fun send(event: MetricsEvent): Single<Unit> = SingleFrom { }
}
