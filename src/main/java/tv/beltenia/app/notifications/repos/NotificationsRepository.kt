package tv.beltenia.app.notifications.repos

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.notifications.NotificationsApiContract
import tv.beltenia.app.notifications.models.NotificationIdsRequest
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.notifications.models.NotificationsResponse

class NotificationsRepository(
    private val api: NotificationsApiContract,
    private val authManager: AuthManagerContract,
    private val appScope: CoroutineScope
) {
    private val cachedItems = ArrayList<NotificationItem>()
    private val unreadRefreshGeneration = AtomicInteger()
    private val pendingReadCallbacks = mutableMapOf<String, MutableList<(Result<Unit>) -> Unit>>()
    var isCacheInitialized = false
    private var cacheHasNext = false
    private val _unreadCount = MutableLiveData(0)
    val unreadCount: LiveData<Int> = _unreadCount
    val hasUnread: LiveData<Boolean> = unreadCount.map { count -> count > 0 }
    private var readBatchJob: Job? = null
    private val _readStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /** The read state of each item changed through this repository, by id. */
    val readStates: StateFlow<Map<String, Boolean>> = _readStates

    /** Ids whose batched read request failed; cleared with the cache. */
    val failedReadIds = mutableSetOf<String>()

    init {
        appScope.launch {
            authManager.isAuthorizedFlow.collect {
                if (!it) clear() else refreshUnread()
            }
        }
    }

    val hasUnreadValue: Boolean
        get() = (_unreadCount.value ?: 0) > 0

    private fun setUnreadCount(count: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on the main thread, update immediately
            _unreadCount.value = count
        } else {
            // Off the main thread, post the update
            _unreadCount.postValue(count)
        }
    }

    private fun adjustUnreadCount(delta: Int) {
        unreadRefreshGeneration.incrementAndGet()
        setUnreadCount(((_unreadCount.value ?: 0) + delta).coerceAtLeast(0))
    }

    suspend fun load(offset: Int, limit: Int, force: Boolean): NotificationsResponse {
        if (offset != 0 || !isCacheInitialized || force) {
            val token = authManager.getToken(false)
            val response = api.notifications(
                token,
                "android",
                "android,11210930",
                offset,
                limit
            )
            if (offset == 0) cachedItems.clear()
            for (item in response.items) {
                val index = cachedItems.indexOfFirst { it.id == item.id }
                if (index == -1) cachedItems.add(item) else cachedItems[index] = item
            }
            isCacheInitialized = true
            cacheHasNext = response.hasNext
            if (offset == 0) updateUnread(cachedItems, cacheHasNext)
        }
        return NotificationsResponse(cachedItems.toList(), cacheHasNext)
    }

    fun clear() {
        unreadRefreshGeneration.incrementAndGet()
        readBatchJob?.cancel()
        readBatchJob = null
        pendingReadCallbacks.clear()
        failedReadIds.clear()
        _readStates.value = emptyMap()
        cachedItems.clear()
        isCacheInitialized = false
        cacheHasNext = false
        setUnreadCount(0)
    }

    suspend fun delete(id: String) {
        val removedIndex = cachedItems.indexOfFirst { it.id == id }
        val removed = cachedItems.getOrNull(removedIndex)
        if (removedIndex != -1) cachedItems.removeAt(removedIndex)
        if (removed != null && !removed.isRead) adjustUnreadCount(-1)

        try {
            val token = authManager.getToken(false)
            api.delete(
                token,
                NotificationIdsRequest(listOf(id)),
                "android",
                "android,11210930"
            )
        } catch (error: Exception) {
            if (removed != null && cachedItems.none { it.id == id }) {
                cachedItems.add(removedIndex.coerceIn(0, cachedItems.size), removed)
            }
            if (removed != null && !removed.isRead) adjustUnreadCount(1)
            throw error
        }
        refreshUnread()
    }

    private suspend fun markRead(ids: List<String>) {
        if (ids.isEmpty()) return
        val token = authManager.getToken(false)
        api.markRead(
            token,
            NotificationIdsRequest(ids),
            "android",
            "android,11210930"
        )
        cachedItems.forEachIndexed { index, item ->
            if (ids.contains(item.id)) cachedItems[index] = item.withRead()
        }
        _readStates.value = _readStates.value + ids.associateWith { true }
        refreshUnread()
    }

    suspend fun refreshUnread() {
        val generation = unreadRefreshGeneration.incrementAndGet()
        if (!authManager.isAuthorized()) {
            setUnreadCount(0)
            return
        }

        try {
            val token = authManager.getToken(false)
            val remoteCount = api.unreadCount(token, "android", "android,11210930").count
                .coerceAtLeast(0)
            if (generation != unreadRefreshGeneration.get() || !authManager.isAuthorized()) return
            val loadedUnreadCount = cachedItems.count { !it.isRead }
            setUnreadCount(maxOf(remoteCount, loadedUnreadCount))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Timber.w(error, "Unable to refresh notification marker")
        }
    }

    fun setReadLocally(id: String, isRead: Boolean) {
        val cachedIndex = cachedItems.indexOfFirst { it.id == id }
        if (cachedIndex != -1 && cachedItems[cachedIndex].isRead != isRead) {
            val currentRead = cachedItems[cachedIndex].isRead
            cachedItems[cachedIndex] = cachedItems[cachedIndex].copy(isRead = isRead)
            adjustUnreadCount(if (currentRead) 1 else -1)
        }
        _readStates.value = _readStates.value + (id to isRead)
    }

    /**
     * Queues the id for the next batched read request; [callback] gets that request's outcome.
     */
    fun markRead(id: String, callback: (Result<Unit>) -> Unit) {
        pendingReadCallbacks.getOrPut(id) { mutableListOf() }.add(callback)
        scheduleReadBatch()
    }

    /**
     * After a short delay, marks all queued IDs in one API request and passes
     * the outcome to every queued callback.
     */
    fun scheduleReadBatch() {
        if (readBatchJob?.isActive == true || pendingReadCallbacks.isEmpty()) return
        readBatchJob = appScope.launch {
            delay(200)
            val pending = pendingReadCallbacks.toMap()
            pending.keys.forEach(pendingReadCallbacks::remove)
            val result = try {
                markRead(pending.keys.toList())
                Result.success(Unit)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                failedReadIds.addAll(pending.keys)
                Result.failure(error)
            }
            pending.values.flatten().forEach { it(result) }
            readBatchJob = null
            scheduleReadBatch()
        }
    }

    fun updateUnread(items: List<NotificationItem>, hasNext: Boolean) {
        val loadedUnread = items.count { !it.isRead }
        if (loadedUnread > 0) {
            setUnreadCount(maxOf(_unreadCount.value ?: 0, loadedUnread))
        } else if (!hasNext) {
            unreadRefreshGeneration.incrementAndGet()
            setUnreadCount(0)
        }
    }
}
