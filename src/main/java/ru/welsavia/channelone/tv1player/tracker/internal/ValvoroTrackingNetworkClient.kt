/*
 * Provides two suspend entry points that send a tracking request for a holder's URL on the IO
 * dispatcher, each handing the work to a closure object run as the withContext block.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingNetworkResult
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder

internal object ValvoroTrackingNetworkClient {

    /**
     * Returns once the closure has enqueued the request; the response is never reported back to
     * the caller.
     */
    suspend fun trackEvent(userAgent: String, trackingHolder: ValvoroTrackingHolder) {
        withContext(
            Dispatchers.IO,
            ValvoroTrackingNetworkClientTrackEventClosure(userAgent, trackingHolder)
        )
    }

    /**
     * Suspends until the request completes and returns its wrapped outcome.
     */
    suspend fun trackEventSync(
        userAgent: String,
        trackingHolder: ValvoroTrackingHolder
    ): TrackingNetworkResult {
        return withContext(
            Dispatchers.IO,
            ValvoroTrackingNetworkClientTrackEventSyncClosure2(userAgent, trackingHolder)
        )
    }
}
