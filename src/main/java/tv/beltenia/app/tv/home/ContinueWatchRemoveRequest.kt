/*
 * Asks the server to drop one series from continue-watching and then has the presenter reload that
 * list; the scope passed to invoke is unused.
 */
package tv.beltenia.app.tv.home

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class ContinueWatchRemoveRequest(
    private val presenter: HomeFeedPresenter,
    private val serialId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val token = presenter.authManager.getToken(false)
            presenter.continueWatchingApi.continueWatchingRemove(token, serialId)
            // Skipped if the token or removal call throws.
            presenter.loadContinueWatching()
        } catch (exception: Exception) {
            Timber.w(exception, "Unable to remove from continue watch, serialId = $serialId")
        }
    }
}
