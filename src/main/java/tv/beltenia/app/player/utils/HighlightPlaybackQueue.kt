/*
 * Decides which highlight plays after the current one, first from the given playlist or the
 * current broadcast's highlights, then by paging the grouped-highlights API back through earlier
 * dates. The playlist, seedIds and viewedIds are shared by next, resolveNext and append: next
 * walks the playlist, and resolveNext fills it in before asking next again. Paging state is
 * created on the first page-back and cleared only by setPlaylist.
 */
package tv.beltenia.app.player.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tv.beltenia.app.base.utils.DateTime
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.player.models.HighlightPlaybackItem
import tv.beltenia.app.player.models.toPlaybackItem
import tv.beltenia.app.sport.models.Highlight
import tv.beltenia.app.sport.models.HighlightBroadcast
import tv.beltenia.app.sport.models.HighlightDetails
import tv.beltenia.app.sport.repos.HighlightPlaybackRepository
import tv.beltenia.app.sport.utils.sortedByMatchMinute

class HighlightPlaybackQueue(
    initialItems: List<HighlightPlaybackItem>?,
) {
    /**
     * Ids of the starting playlist. append rejects them, so paged results never duplicate an
     * original entry.
     */
    private val seedIds = LinkedHashSet(initialItems.orEmpty().map { it.id })
    /**
     * Filled only by markPlayed. next skips these ids and append refuses them.
     */
    val viewedIds = LinkedHashSet<String>()
    /**
     * Dates already requested. Meeting one again ends paging, which prevents a cycle of nextDate
     * values.
     */
    private val visitedDates = LinkedHashSet<String>()
    private val resolutionMutex = Mutex()

    var playlist: MutableList<HighlightPlaybackItem>? =
        initialItems?.distinctBy(HighlightPlaybackItem::id)?.toMutableList()
        private set
    /**
     * Paging state. It is set once, on the first resolveNext that needs more pages, and reset by
     * setPlaylist.
     */
    private var continuationInitialized = false
    private var continuationExhausted = false
    private var nextDate: String? = null
    private var anchorBroadcastId: String? = null
    private var anchorStartTime: Int? = null

    /**
     * Replaces the list and clears every piece of paging state, so the next page-back anchors on
     * the new current broadcast.
     */
    fun setPlaylist(items: List<HighlightPlaybackItem>?) {
        playlist = items?.distinctBy(HighlightPlaybackItem::id)?.toMutableList()
        seedIds.clear()
        seedIds.addAll(items.orEmpty().map { it.id })
        viewedIds.clear()
        visitedDates.clear()
        continuationInitialized = false
        continuationExhausted = false
        nextDate = null
        anchorBroadcastId = null
        anchorStartTime = null
    }

    fun markPlayed(highlightId: String) {
        viewedIds += highlightId
    }

    /**
     * Returns the first unviewed item after currentId. With items [a, b, c], currentId a and
     * viewedIds {b}, the result is c. It returns null when currentId is absent.
     */
    fun next(currentId: String, broadcastHighlights: List<Highlight>): HighlightPlaybackItem? {
        val items = playlist ?: broadcastHighlights
            .sortedByMatchMinute().map(Highlight::toPlaybackItem)
        val index = items.indexOfFirst { it.id == currentId }
        if (index < 0) return null
        return items
            .drop(index + 1)
            .firstOrNull { it.id !in viewedIds }
    }

    suspend fun resolveNext(
        currentId: String,
        availableHighlights: List<Highlight>,
        currentDetails: HighlightDetails?,
        highlightPlaybackRepository: HighlightPlaybackRepository,
    ): HighlightPlaybackItem? {
        // Serializes resolution so two callers cannot page or change the playlist at the same
        // time.
        resolutionMutex.withLock {
            // Marking the current item first keeps next and append from offering it again.
            markPlayed(currentId)

            next(currentId, availableHighlights)?.let { return it }

            val groupedHighlights = availableHighlights
                .sortedByMatchMinute()
                .map(Highlight::toPlaybackItem)
            // Without a playlist, the sorted broadcast highlights become the playlist and their
            // ids become seeds.
            val mutablePlaylist = playlist
                ?: groupedHighlights.toMutableList().also {
                    playlist = it
                    seedIds += groupedHighlights.map(HighlightPlaybackItem::id)
                }

            // An unknown current item is added at the end so that next has a position to continue
            // from.
            if (mutablePlaylist.none { it.id == currentId }) {
                mutablePlaylist += HighlightPlaybackItem(
                    id = currentId,
                    name = currentDetails?.name,
                    thumbnail = null,
                )
                seedIds += currentId
            }
            val currentIndex = groupedHighlights.indexOfFirst { it.id == currentId }
            if (currentIndex >= 0) {
                // Only highlights after the current one are added; earlier ones stay out.
                append(groupedHighlights.drop(currentIndex + 1))
            }
            next(currentId, availableHighlights)?.let { return it }

            if (!continuationInitialized) {
                continuationInitialized = true
                anchorBroadcastId = currentDetails?.broadcast?.id
                anchorStartTime = currentDetails?.broadcast?.startTime
                val startTime = anchorStartTime
                // The anchor date is the broadcast start time formatted as year-month-day, or
                // today when no start time is known.
                nextDate = if (startTime == null) {
                    TimeSynchronizer.today()
                } else {
                    DateTime.format("%1\$tY-%1\$tm-%1\$td", startTime)
                }
            }

            // Page back through earlier broadcast days until another highlight is found
            var pagesLoaded = 0
            var requestedDate = nextDate
            while (!continuationExhausted) {
                // Throws IllegalStateException once 30 pages in a single call have not produced a
                // next item.
                check(pagesLoaded < 30) { "Unable to find the next highlight within 30 pages" }
                val nextDate = requestedDate ?: break
                if (nextDate in visitedDates) {
                    continuationExhausted = true
                    break
                }

                val response = highlightPlaybackRepository.api.highlightsGrouped(nextDate)
                visitedDates += nextDate
                this.nextDate = response.nextDate
                // Paging ends when the response gives no further date or repeats a date already
                // requested.
                continuationExhausted = response.nextDate == null || response.nextDate in visitedDates
                // Skips the anchor broadcast and any broadcast starting after it, orders the rest
                // newest first, and keeps each broadcast's highlights in match-minute order.
                append(
                    response.broadcasts
                        .asSequence()
                        .filterNot { it.id == anchorBroadcastId }
                        .filter { anchorStartTime == null || it.startTime <= anchorStartTime!! }
                        .sortedByDescending(HighlightBroadcast::startTime)
                        .flatMap { it.highlights.sortedByMatchMinute().asSequence() }
                        .map(Highlight::toPlaybackItem)
                        .toList()
                )
                next(currentId, availableHighlights)?.let { return it }
                if (continuationExhausted) break

                pagesLoaded += 1
                requestedDate = response.nextDate
            }

            return null
        }
    }

    /**
     * Does nothing while the playlist is null. Incoming duplicates are dropped through
     * existingIds.
     */
    fun append(items: List<HighlightPlaybackItem>) {
        val mutablePlaylist = playlist ?: return
        val existingIds = mutablePlaylist.mapTo(LinkedHashSet(), HighlightPlaybackItem::id)
        items.forEach { item ->
            if (item.id !in seedIds && item.id !in viewedIds && existingIds.add(item.id)) {
                mutablePlaylist += item
            }
        }
    }
}
