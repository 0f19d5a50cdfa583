/*
 * Clears the whole continue-watching list on the server, then has the presenter reload it; invoke
 * ignores its scope argument.
 */
package tv.beltenia.app.tv.home

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class HomeFeedPresenterContinueWatchRemoveAllClosure(
    private val presenter: HomeFeedPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val token = presenter.authManager.getToken(false)
            presenter.continueWatchingApi.continueWatchingRemoveAll(token)
            // Reload is skipped when either call throws; the error is only logged.
            presenter.loadContinueWatching()
        } catch (exception: Exception) {
            Timber.w(exception, "Unable to remove all from continue watch")
        }
    }
}
