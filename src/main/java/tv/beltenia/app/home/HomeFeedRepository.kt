/*
 * Keeps the home feed in an LRU cache under the key "feed" and overlays local continue-watching
 * edits on whatever the server returns. Every load and every local edit takes the next value of a
 * shared version counter, and continueWatchingVersion holds the version the cached row reflects,
 * so a response that began before a newer edit or response cannot overwrite it. Local edits sit in
 * continueWatchingChanges until both the full feed and the continue-watching list have confirmed
 * them. After each change, weakly held listeners are told to refresh.
 */
package tv.beltenia.app.home

import android.content.Context
import java.lang.ref.WeakReference
import tv.beltenia.app.R
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.cache.LRUCache
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract
import tv.beltenia.app.serials.models.SerialDetails
import tv.beltenia.app.serials.repos.SerialsDetailsRepository

class HomeFeedRepository(
    val api: HomeApiContract,
    private val continueWatchingApi: ContinueWatchingApiContract,
    private val authManager: AuthManagerContract,
    private val serialsDetailsRepository: SerialsDetailsRepository,
    private val context: Context
) {
    val cache = CachesManager.getLRUCache<String, HomeFeed>(6)
    private val continueWatchingChanges = CachesManager.getLRUCache<String, ContinueWatchingChange>(1000)
    /**
     * Shared by requests and local edits; each one increments it.
     */
    private var version = 0L
    private var continueWatchingVersion = 0L

    /**
     * content null means the serial was removed; non-null means it was added or updated.
     */
    private data class ContinueWatchingChange(
        var version: Long,
        var content: ContinueWatchingRow.Content?,
        var acknowledgedByFeed: Boolean = false,
        var acknowledgedByList: Boolean = false
    )

    val continueWatchingInvalidateListeners = ArrayList<WeakReference<InvalidateListener>>()

    interface InvalidateListener {
        fun onInvalidated()
    }

    /**
     * Fetches only when forced or when no feed is cached; otherwise the cached feed is returned.
     */
    suspend fun load(forceReload: Boolean): HomeFeed {
        if (forceReload || !cache.containsKey("feed")) {
            version += 1
            val eventVersion = version
            val response = api.loadHomeFeed(authManager.getToken(true).orNullIfEmpty())
            val feed = response.feed
            // A newer local change happened while loading: keep the cached continue-watching items
            if (eventVersion < continueWatchingVersion) {
                cache.put("feed", feed.withContinueWatching(applyChanges(cache.get("feed").continueWatchingItems)))
            } else {
                val items = feed.continueWatchingItems
                // Confirmation runs before applyChanges, so edits the server already reflects are
                // no longer overlaid.
                acknowledgeChanges(true, eventVersion, items)
                val updatedItems = applyChanges(items)
                updateDesiredStatuses(cache.get("feed"), updatedItems)
                cache.put("feed", feed.withContinueWatching(updatedItems))
                continueWatchingVersion = eventVersion
            }
        }
        return cache.get("feed")!!
    }

    /**
     * Serials that were in the old row but not in the new one get a desired status of false; a
     * null old feed affects nothing.
     */
    private fun updateDesiredStatuses(oldFeed: HomeFeed?, newItems: List<ContinueWatchingRow.Content>) {
        val removedSerialIds = newItems.map { it.id }.toHashSet().let {
            set -> oldFeed?.continueWatchingItems?.filter { !set.contains(it.id) }
        }
        removedSerialIds?.forEach {
            serialsDetailsRepository.updateDesiredStatus(it.id, false)
        }
    }

    /**
     * With no cached feed, this falls back to a full load instead of a list-only update.
     */
    suspend fun loadContinueWatching(): HomeFeed {
        version += 1
        val requestVersion = version
        val items = continueWatchingApi.loadContinueWatching(authManager.getToken(false)).items
        return cache.get("feed")?.let {
            if (requestVersion < continueWatchingVersion) it else {
                acknowledgeChanges(false, requestVersion, items)
                val updatedItems = applyChanges(items)
                updateDesiredStatuses(cache.get("feed"), updatedItems)
                cache.put("feed", it.withContinueWatching(updatedItems))
                continueWatchingVersion = requestVersion
                cache.get("feed")!!
            }
        } ?: load(false)
    }

    // Marks local changes as seen by the server; a change is dropped once both the feed and the list confirmed it
    private fun acknowledgeChanges(fromFeed: Boolean, version: Long, servedItems: List<ContinueWatchingRow.Content>) {
        val servedItemsMap = servedItems.associateBy { it.id }
        val itemsIterator = continueWatchingChanges.entries.iterator()
        while (itemsIterator.hasNext()) {
            val (id, change) = itemsIterator.next()
            // do-while(false) lets break@loop skip the rest of the handling for this entry only.
            loop@do {
                if (change.version > version) {
                    break@loop
                }

                val currentItem = servedItemsMap[id]
                val acknowledged = if (fromFeed) change.acknowledgedByFeed else change.acknowledgedByList

                when {
                    (currentItem != null) != (change.content != null) -> {
                        if (!acknowledged) {
                            break@loop
                        }
                        change.version = version
                        change.content = currentItem
                        change.acknowledgedByFeed = false
                        change.acknowledgedByList = false
                    }

                    // Both sides agree that the item exists, so the server's copy replaces the
                    // local content.
                    currentItem != null -> change.content = currentItem
                }

                if (fromFeed) {
                    change.acknowledgedByFeed = true
                } else {
                    change.acknowledgedByList = true
                }

                if (change.acknowledgedByFeed && change.acknowledgedByList) {
                    itemsIterator.remove()
                }
            } while (false)
        }
    }

    /**
     * Removed ids are filtered out. Added items that are not already listed go in front, newest
     * version first. Items already in baseItems keep their server position and content.
     */
    private fun applyChanges(baseItems: List<ContinueWatchingRow.Content>): List<ContinueWatchingRow.Content> {
        val result = baseItems.filter {
            val change = continueWatchingChanges[it.id]
            change == null || change.content != null
        }.toMutableList()
        val presentIds = result.map { it.id }.toHashSet()
        val addedItems = continueWatchingChanges.values.sortedByDescending { it.version }
            .mapNotNull { it.content }
            .filter { it.id !in presentIds }
        result.addAll(0, addedItems)
        return result
    }

    fun removeFromContinueWatching(serialId: String) {
        version += 1
        continueWatchingChanges.put(serialId, ContinueWatchingChange(version, null))
        updateCachedContinueWatching()
    }

    /**
     * Drops every pending change on the watched episode. It then raises continueWatchingVersion so
     * that responses already in flight count as stale, and asks listeners to reload.
     */
    fun onEpisodeWatched(episodeId: String) {
        val ids = (cache.get("feed").continueWatchingItems + continueWatchingChanges.values.mapNotNull { it.content })
            .filter { it.episodeId == episodeId }
            .map { it.id }
        ids.forEach {
            continueWatchingChanges.remove(it)
        }
        version += 1
        continueWatchingVersion = version
        invalidateContinueWatching()
    }

    fun clearContinueWatching() {
        // Each id gets its own increasing version, so the removals keep a stable order.
        val ids = (cache.get("feed").continueWatchingItems.map { it.id } + continueWatchingChanges.keys)
        ids.forEach {
            version += 1
            continueWatchingChanges.put(it, ContinueWatchingChange(version, null))
        }
        updateCachedContinueWatching()
    }

    fun addToContinueWatching(details: SerialDetails) {
        // With no resume episode nothing is stored, but listeners are still notified.
        val episode = details.getResumeEpisode(null) ?:
        return invalidateContinueWatching()
        val serialName = details.name
        val isAvailable = details.isEpisodeAvailable(episode)
        // A blank episode thumbnail falls back to the serial's wide cover.
        val wideThumbnail = episode.thumbnail.takeIf { it.isNotBlank() } ?:
        details.availableWideCover
        val item = ContinueWatchingRow.Content(
            details.id,
            serialName, isAvailable,
            wideThumbnail,
            episode.duration,
            episode.position,
            episode.id, if (details.isSerial) "serial" else "movie",
            if (details.isSerial) episode.name else details.propertiesString,
            emptySet()
        )
        version += 1
        continueWatchingChanges[details.id] = ContinueWatchingChange(version, item)
        updateCachedContinueWatching()
    }

    /**
     * continueWatchingVersion is raised even without a cached feed, so older in-flight responses
     * will not undo the edit.
     */
    private fun updateCachedContinueWatching() {
        val currentFeed = cache.get("feed")
        if (currentFeed != null) {
            cache.put("feed", currentFeed.withContinueWatching(applyChanges(currentFeed.continueWatchingItems)))
        }
        continueWatchingVersion = version
        invalidateContinueWatching()
    }

    /**
     * An empty list removes the row. An existing row is replaced in place, keeping its position.
     * Otherwise a new row is put first.
     */
    private fun HomeFeed.withContinueWatching(items: List<ContinueWatchingRow.Content>): HomeFeed {
        val oldContinueWatchingRow = rows.filterIsInstance<ContinueWatchingRow>().firstOrNull()
        if (items.isEmpty()) {
            return HomeFeed(rows.filter { it !is ContinueWatchingRow })
        }

        val row = (oldContinueWatchingRow?.copy(items =
            items) ?: ContinueWatchingRow(
            "continueWatching",
            context.getString(R.string.continue_watch),
            null,
            null,
            items
        ))

        val newRows = if (oldContinueWatchingRow == null) listOf(row) + rows else rows.map {
            if (it is ContinueWatchingRow) row else it }

        return HomeFeed(newRows)
    }

    /**
     * Listeners are notified first; references whose listeners were collected are then pruned.
     */
    fun invalidateContinueWatching() {
        continueWatchingInvalidateListeners.forEach {
            it.get()?.onInvalidated() }
        continueWatchingInvalidateListeners.removeAll {
            it.get() == null }
    }

    /**
     * A null feed, or a feed with no continue-watching row, gives an empty list.
     */
    val HomeFeed?.continueWatchingItems: List<ContinueWatchingRow.Content> get() =
        this?.rows?.filterIsInstance<ContinueWatchingRow>()?.flatMap { it.items } ?: emptyList()
}
