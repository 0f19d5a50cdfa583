/*
 * Fires one tracking request per URL template in parallel and returns their results in the order
 * of the URLs. The current program is read once, from the EPG provider or as an empty program when
 * no provider is set. It feeds the mustache substitution of every URL.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheContainer
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingNetworkResult
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder
import ru.welsavia.channelone.tv1player.url.Mustache

internal class ValvoroStatisticTrackerTrackEventSyncClosure2(
    private val tracker: ValvoroStatisticTracker,
    private val urls: List<String>,
    private val data: MustacheContainer
) : suspend (CoroutineScope) -> List<TrackingNetworkResult> {

    override suspend fun invoke(scope: CoroutineScope): List<TrackingNetworkResult> {
        val epgProvider = tracker.epgProvider
        // The program is read once before the loop, so every URL resolves against the same program
        // even if it changes while the requests run.
        val program = if (epgProvider != null) epgProvider.getCurrentProgram() else Program.emptyProgram()

        // map keeps the order of urls, so result i belongs to urls[i]; an empty list yields an
        // empty result.
        return urls.map { url ->
            scope.async {
                val holder =
                    ValvoroTrackingHolder(
                        trackingUrl = tracker.mustacheResolver.createValidUrl(
                            mustacheContainer = data,
                            currentProgram = program,
                            urlWithMustaches = url,
                            manager = tracker.userFrequencyManager
                        ),
                        eventName = data.mustachesForRequest[Mustache.EVENT_NAME] ?: "unknown event"
                    )
                // The network closure runs in its own child scope, so this async completes only
                // after that closure and any coroutines it starts have finished.
                coroutineScope(ValvoroTrackingNetworkClientTrackEventSyncClosure2(tracker.userAgent, holder))
            }
        }.awaitAll()
    }
}
