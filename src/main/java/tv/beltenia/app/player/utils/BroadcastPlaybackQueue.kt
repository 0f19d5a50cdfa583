/*
 * Chooses which broadcast to play after the one in currentDetails, and returns null while
 * currentDetails is unset. It first looks in the day's schedule (dateEvents) for a broadcast that
 * has started, has not been viewed and begins after the current one. If none qualifies, it adds
 * the current broadcast's futures and past lists and picks again. viewedBroadcastIds is kept by
 * callers and removes those ids from every pick.
 */
package tv.beltenia.app.player.utils

import tv.beltenia.app.sport.models.BroadcastDetails
import tv.beltenia.app.sport.models.Event

class BroadcastPlaybackQueue {
    var currentDetails: BroadcastDetails? = null

    var dateEvents: List<Event> = emptyList()

    val viewedBroadcastIds: LinkedHashSet<String> = linkedSetOf()

    /**
     * Keeps the first entry for each id, then drops viewed ids and broadcasts not yet started. For
     * example, start times 50 and 10 at now=30 leave only 10.
     */
    fun availableAt(nowSeconds: Int, sources: List<NextBroadcast>): List<NextBroadcast> {
        return sources.distinctBy { it.broadcast.id }
            .filter { it.broadcast.id !in viewedBroadcastIds && it.broadcast.startTime <= nowSeconds }
            .sortedBy { it.broadcast.startTime }
    }

    fun next(nowSeconds: Int): NextBroadcast? {
        val current = currentDetails ?: return null

        val scheduleSources = dateEvents.flatMap { event ->
            event.broadcasts.map { broadcast ->
                NextBroadcast(
                    eventName = broadcast.event?.name ?: event.name,
                    thumbnailUrl = broadcast.event?.images?.cardSmall ?: event.images?.cardSmall,
                    broadcast = broadcast
                )
            }
        }

        val availableSchedule = availableAt(nowSeconds = nowSeconds, sources = scheduleSources)
        // The schedule wins when it has a match, so the futures and past lists are only read as a
        // fallback.
        availableSchedule.firstOrNull { it.broadcast.startTime > current.startTime }?.let { return it }

        val futures = (current.futures + current.past).map { broadcast ->
            NextBroadcast(
                eventName = broadcast.event?.name ?: current.event.name,
                thumbnailUrl = broadcast.event?.images?.cardSmall ?: current.event.images?.cardSmall,
                broadcast = broadcast
            )
        }

        // Futures come first, so distinctBy keeps their copy when the same id is also in the
        // schedule.
        val availableFutures = availableAt(nowSeconds = nowSeconds, sources = futures + availableSchedule)
        return availableFutures.firstOrNull { it.broadcast.startTime > current.startTime }
            ?: availableFutures.lastOrNull()
    }
}
