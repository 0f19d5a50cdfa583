/*
 * Presents a paged notification list from a local `items` copy that actions change at once and
 * roll back when the repository call fails. Every load goes through loadPage, which cancels any
 * running load, requests 20 items from an offset, merges them by id and then pushes the list and
 * hasNext to the repository's unread state and to the view. delete and markRead change the list
 * and view before their repository calls and restore the previous item on failure. The collector
 * started in init applies read states from the repository to the loaded items.
 */
package tv.beltenia.app.notifications.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.notifications.analytics.NotificationsAnalyticsContract
import tv.beltenia.app.notifications.contracts.NotificationsContract
import tv.beltenia.app.notifications.models.NotificationItem
import tv.beltenia.app.notifications.repos.NotificationsRepository

class NotificationsPresenter(
    private val notificationsRepository: NotificationsRepository,
    private val analytics: NotificationsAnalyticsContract,
) : BasePresenter<NotificationsContract.View>(),
    NotificationsContract.Presenter {

    private val items = arrayListOf<NotificationItem>()
    /**
     * Maps an id to its item as it was before the optimistic read, so a failed callback can
     * restore it; an entry also blocks a second markRead for that id.
     */
    private val pendingReadItems = mutableMapOf<String, NotificationItem>()
    /**
     * Ids whose markRead failed here; they block new attempts and make a restored deleted item
     * unread, until a reset load clears them.
     */
    private val failedReadIds = mutableSetOf<String>()

    private var hasNext: Boolean = false
    private var loadingJob: Job? = null

    init {
        // Keep the loaded items in sync with read states changed elsewhere.
        viewModelScope.launch {
            notificationsRepository.readStates.collect { readStates ->
                var hasChanges = false
                items.forEachIndexed { index, item ->
                    val isRead = readStates[item.id] ?: return@forEachIndexed
                    if (item.isRead != isRead) {
                        items[index] = item.copy(isRead = isRead)
                        hasChanges = true
                    }
                }
                if (hasChanges) {
                    view?.showContent(items, hasNext)
                }
            }
        }
    }

    override fun load(reset: Boolean) {
        // A non-reset call with data already loaded only re-renders the cached list.
        if (reset.not() && items.isNotEmpty()) {
            view?.showContent(items, hasNext)
            return
        }
        // Otherwise it always reloads from offset 0; reset only chooses a full-screen loading
        // state.
        loadPage(reset = true, fullScreen = reset)
    }

    override fun loadNext() {
        // Also blocked while a reset load runs, so repeated scroll calls start no duplicate
        // request.
        if (hasNext.not() || loadingJob?.isActive == true) return
        loadPage(reset = false, fullScreen = false)
    }

    override fun handleAction(item: NotificationItem) {
        val clickType = when (item.type) {
            NotificationItem.Type.INFO_BANNER ->
                NotificationsAnalyticsContract.ClickType.ACTION

            else ->
                NotificationsAnalyticsContract.ClickType.DEEPLINK
        }
        analytics.notificationClicked(clickType)
        // Marked read before the action opens, so the list already shows it as read.
        markRead(item)
        view?.openAction(item)
    }

    override fun delete(item: NotificationItem) {
        val index = items.indexOfFirst { it.id == item.id }
        if (index == -1) return

        // Removed before the request, so the list updates without waiting for the server.
        val removedItem = items.removeAt(index)
        notificationsRepository.updateUnread(items, hasNext)
        view?.showContent(items, hasNext)

        viewModelScope.launch {
            try {
                notificationsRepository.delete(item.id)
                analytics.notificationDeleted()
            } catch (exception: Exception) {
                // A cancelled coroutine skips the rollback and error display.
                if (exception is CancellationException) return@launch

                // Put the item back unless it has reappeared in the list meanwhile.
                if (items.none { it.id == item.id }) {
                    // Read state comes from the repository first, then unread if markRead failed
                    // here, else the state it had when removed.
                    val isRead = notificationsRepository.readStates.value[item.id]
                        ?: if (item.id in failedReadIds) false else removedItem.isRead
                    // Clamped because the list may have shrunk: removed at index 5 while only 3
                    // items remain, it goes back at index 3, the end.
                    items.add(
                        index = index.coerceIn(0, items.size),
                        element = removedItem.copy(isRead = isRead),
                    )
                }

                notificationsRepository.updateUnread(items, hasNext)
                view?.showContent(items, hasNext)
                view?.showActionError()
                Timber.w(exception, "Unable to delete notification")
            }
        }
    }

    private fun loadPage(reset: Boolean, fullScreen: Boolean) {
        // Only the newest request may write items; the cancelled one returns through the
        // CancellationException check.
        loadingJob?.cancel()
        view?.showLoading(fullScreen, reset.not())

        loadingJob = viewModelScope.launch {
            try {
                // With 40 items loaded, the next page asks for offset 40, count 20.
                val offset = if (reset) 0 else items.size
                val response = notificationsRepository.load(offset, 20, reset)

                // Cleared only after a successful response, so a failed reset keeps the old list
                // and showError gets false.
                if (reset) {
                    items.clear()
                    failedReadIds.clear()
                }
                response.items.forEach { loadedItem ->
                    val existingIndex = items.indexOfFirst { it.id == loadedItem.id }
                    if (existingIndex == -1) {
                        items.add(loadedItem)
                    } else {
                        items[existingIndex] = loadedItem
                    }
                }

                hasNext = response.hasNext
                notificationsRepository.updateUnread(items, hasNext)
                view?.showContent(items, hasNext)
            } catch (exception: Exception) {
                if (exception is CancellationException) return@launch

                Timber.w(exception, "Unable to load notifications")
                view?.showError(items.isEmpty())
            }
        }
    }

    override fun markRead(item: NotificationItem) {
        if (item.id in pendingReadItems ||
            item.id in failedReadIds ||
            item.id in notificationsRepository.failedReadIds
        ) {
            return
        }

        val index = items.indexOfFirst { it.id == item.id }
        // Nothing to do when the item is not loaded or is already read.
        if (index == -1 || items[index].isRead) return

        pendingReadItems[item.id] = items[index]
        items[index] = items[index].withRead()
        notificationsRepository.setReadLocally(item.id, true)
        notificationsRepository.updateUnread(items, hasNext)
        view?.showContent(items, hasNext)

        // A callback whose pending entry is gone does nothing; on success the optimistic read
        // state simply stays.
        notificationsRepository.markRead(item.id) { result ->
            val previousValue = pendingReadItems.remove(item.id) ?: return@markRead
            val exception = result.exceptionOrNull()
            if (exception != null) {
                failedReadIds.add(item.id)

                val failedIndex = items.indexOfFirst { it.id == item.id }
                if (failedIndex != -1) {
                    // The item is reverted only if it is still listed, but the repository's local
                    // state is always reverted.
                    items[failedIndex] = items[failedIndex].copy(isRead = previousValue.isRead)
                }

                notificationsRepository.setReadLocally(item.id, previousValue.isRead)
                notificationsRepository.updateUnread(items, hasNext)
                view?.showContent(items, hasNext)
                Timber.w(exception, "Unable to mark notification as read")
            }
        }
    }
}
