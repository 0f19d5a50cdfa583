/*
 * Caches serial details and layers local state over what the API returns: viewing progress, the
 * last viewed episode and per-serial desired flags. load serves the LRU cache or fetches details,
 * then reapplies progress recorded from viewing events. A coroutine started in init on appScope
 * collects those events, records them, patches any cached serial in place and marks the serial
 * desired. Desired overrides live in their own cache, and each change is signalled through
 * desiredStatusUpdates.
 */
package tv.beltenia.app.serials.repos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.serials.SerialsApiContract
import tv.beltenia.app.serials.contracts.SerialDetailsContract
import tv.beltenia.app.serials.contracts.ViewingStatePublisherContract
import tv.beltenia.app.serials.models.SerialDetails

class SerialsDetailsRepository(
    appScope: CoroutineScope,
    private val api: SerialsApiContract,
    private val authManager: AuthManagerContract,
    viewingStatePublisher: ViewingStatePublisherContract,
) : SerialDetailsContract.Repo {
    /**
     * Progress recorded from one viewing event, so that it can be reapplied after a refetch.
     */
    private data class LocalEpisodeState(val position: Int, val isCompleted: Boolean)

    val cache = CachesManager.getLRUCache<String, SerialDetails>(10)
    /**
     * Keyed by serial id, then by episode id.
     */
    private val localEpisodeStates = CachesManager.getLRUCache<String, MutableMap<String, LocalEpisodeState>>(10)
    /**
     * Serial id mapped to the id of the episode viewed last.
     */
    private val localViewingStops = CachesManager.getLRUCache<String, String>(10)

    val desiredStatuses = CachesManager.getLRUCache<String, Boolean>(1000)
    /**
     * No replay and one buffered slot: tryEmit never suspends, and a signal is lost if the slot is
     * still full.
     */
    val desiredStatusUpdates = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * A stored override wins over the cached details' flag, which wins over defaultValue.
     */
    fun isDesired(serialId: String, defaultValue: Boolean): Boolean {
        return desiredStatuses.get(serialId)
            ?: desiredStatuses.get("")
            ?: cache.get(serialId)?.isDesired
            ?: defaultValue
    }

    override suspend fun load(serialId: String, forceRefresh: Boolean): SerialDetails {
        if (forceRefresh) {
            cache.remove(serialId)
        }
        if (cache.containsKey(serialId)) {
            val cached = cache[serialId]!!
            // A copy carries the resolved flag, so the cached entry's own isDesired stays as
            // fetched.
            return cached.copy(isDesired = isDesired(serialId, cached.isDesired))
        }

        val token = authManager.getToken(true).orNullIfEmpty()
        val resp = api.serialDetails(serialId, token, "top")

        // Episodes with local state get its position and completion; episodes without it keep the
        // API values.
        val localSerialState = localEpisodeStates.get(resp.id)
        if (localSerialState != null) {
            resp.seasons.asSequence().flatMap { it.episodes.asSequence() }.forEach { episode ->
                val localEpisodeState = localSerialState[episode.id]
                if (localEpisodeState != null) {
                    episode.applyViewingState(localEpisodeState.position, localEpisodeState.isCompleted)
                }
            }
        }
        // The episode viewed last locally replaces the API's viewing stop.
        val viewingStopId = localViewingStops.get(resp.id)
        if (viewingStopId != null) {
            resp.viewingStop.broadcastId = viewingStopId
        }

        cache.put(serialId, resp)
        return cache[serialId]!!.let { it.copy(isDesired = isDesired(serialId, it.isDesired)) }
    }

    fun updateDesiredStatus(serialId: String, desired: Boolean) {
        desiredStatuses.put(serialId, desired)
        // The next load refetches the details, and isDesired still prefers the new override.
        cache.remove(serialId) // invalidate
        desiredStatusUpdates.tryEmit(Unit)
    }

    init {
        appScope.launch {
            viewingStatePublisher.getEventsFlow().collect { state ->
                val (serialId, _, episode, position) = state
                val isCompleted = state.isCompleted
                localEpisodeStates
                    .getOrPut(serialId) { mutableMapOf() }[episode.id] =
                    LocalEpisodeState(position, isCompleted)
                localViewingStops.put(serialId, episode.id)

                // Patching the cached serial in place lets cached loads show the new progress
                // without a refetch.
                val cachedSerial = cache[serialId]
                cachedSerial?.seasons?.asSequence()?.flatMap { it.episodes.asSequence() }
                    ?.firstOrNull { it.id == episode.id }?.apply {
                        applyViewingState(position, isCompleted)
                        cachedSerial.viewingStop.broadcastId = episode.id
                    }

                // Viewing a serial that isn't desired yet marks it desired and signals the change.
                if (!isDesired(serialId, false)) {
                    desiredStatuses.put(serialId, true)
                    desiredStatusUpdates.tryEmit(Unit)
                }
            }
        }
    }
}
