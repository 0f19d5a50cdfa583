/*
 * Clears the whole continue-watching list on the server, then wipes the cached serial statuses and
 * details, signals listeners and empties the feed's continue-watching row, only logging failures.
 */
package tv.beltenia.app.tv.home

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import timber.log.Timber

internal fun HomeFeedPresenter.continueWatchRemoveAll() {
    viewModelScope.launch {
        try {
            val token = authManager.getToken(false)
            continueWatchingApi.continueWatchingRemoveAll(token)
            val desiredStatuses = serialsDetailsRepository.desiredStatuses
            desiredStatuses.clear()
            desiredStatuses.put("", false)
            serialsDetailsRepository.cache.clear()
            // Emitted after the map and cache are cleared, so collectors reacting to it read the
            // emptied state.
            serialsDetailsRepository.desiredStatusUpdates.tryEmit(Unit)
            homeFeedRepository.clearContinueWatching()
        } catch (e: Exception) {
            Timber.w(e, "Unable to remove all from continue watch")
        }
    }
}
