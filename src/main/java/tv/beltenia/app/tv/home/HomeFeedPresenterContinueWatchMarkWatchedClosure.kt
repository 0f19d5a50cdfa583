/*
 * Marks one episode as watched on the server and then has the presenter reload continue-watching;
 * the scope passed to invoke is unused.
 */
package tv.beltenia.app.tv.home

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class HomeFeedPresenterContinueWatchMarkWatchedClosure(
    private val presenter: HomeFeedPresenter,
    private val episodeId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val token = presenter.authManager.getToken(false)
            presenter.continueWatchingApi.continueWatchingMarkWatched(token, episodeId)
            // Runs only after both calls succeed; failures are logged, not rethrown.
            presenter.loadContinueWatching()
        } catch (exception: Exception) {
            Timber.w(exception, "Unable to mark watched, episodeId = $episodeId")
        }
    }
}
