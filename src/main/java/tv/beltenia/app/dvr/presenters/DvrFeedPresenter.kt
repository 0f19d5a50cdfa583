/*
 * Drives the DVR feed screen: it loads the feed into the view, then decides from a stored
 * timestamp in seconds whether to show the description, and it reloads whenever the authorization
 * state changes while a view is attached. attachView starts the auth watcher and detachView
 * cancels it along with any running load. Each load cancels the one before it, so only the newest
 * request reaches the view.
 */
package tv.beltenia.app.dvr.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.dvr.contracts.DvrFeedContract
import tv.beltenia.app.dvr.repos.DvrFeedRepository

class DvrFeedPresenter(
    private val authManager: AuthManagerContract,
    private val preferences: PreferencesContract,
    private val repo: DvrFeedRepository
) : BasePresenter<DvrFeedContract.View>() {

    private var isAuthorizedFlowJob: Job? = null
    private var loadingJob: Job? = null

    /**
     * Nothing is loaded here: the first load must be requested by the caller, and later auth
     * changes trigger load(true).
     */
    override fun attachView(view: DvrFeedContract.View) {
        this.view = view
        isAuthorizedFlowJob = viewModelScope.launch {
            // Skip the current auth state; reload only when it changes
            authManager.isAuthorizedFlow
                .drop(1)
                .collect { load(true) }
        }
    }

    override fun detachView() {
        // The running load is cancelled before the view is cleared, so it does not outlive the
        // screen.
        loadingJob?.cancel()
        view = null
        isAuthorizedFlowJob?.cancel()
    }

    /**
     * The explanation was closed by the user: it is not shown again.
     */
    fun hideDescription() {
        preferences.putLong("dvr_next_show_timestamp", -1L)
    }

    fun load(refresh: Boolean) {
        loadingJob?.cancel()
        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                val feed = repo.load(true)
                view?.showContent(feed)

                // Seconds since the epoch, the unit the stored timestamp must also use.
                val now = System.currentTimeMillis() / 1000
                // With no stored value the default equals now, so the first successful load shows
                // the description; a stored 100 with now at 200 also shows it.
                val nextShowTimestamp = preferences.getLong("dvr_next_show_timestamp", now)
                // -1 means never show again; a future timestamp postpones the description
                if (nextShowTimestamp == now || (nextShowTimestamp != -1L && nextShowTimestamp < now)) {
                    view?.showDescription()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a load replaced by a newer one ends quietly
                // instead of showing an error.
                if (e is CancellationException) throw e
                view?.showError()
                Timber.w(e, "Unable to load dvr categories")
            }
        }
    }
}
