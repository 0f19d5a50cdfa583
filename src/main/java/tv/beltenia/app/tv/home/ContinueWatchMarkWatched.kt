/*
 * Marks one episode watched on the server in the presenter's scope, then updates the feed
 * repository, logging any failure.
 */
package tv.beltenia.app.tv.home

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import timber.log.Timber

internal fun HomeFeedPresenter.continueWatchMarkWatched(episodeId: String) {
    viewModelScope.launch {
        try {
            val token = authManager.getToken(false)
            continueWatchingApi.continueWatchingMarkWatched(token, episodeId)
            // Reached only if the server call did not throw, so a failed request leaves local feed
            // state untouched.
            homeFeedRepository.onEpisodeWatched(episodeId)
        } catch (e: Exception) {
            Timber.w(e, "Unable to mark watched, episodeId = $episodeId")
        }
    }
}
