/*
 * Drives the home screen: load fetches banners and the feed and shows loading, content or error on
 * the view. A listener registered with the feed repository at construction redraws from the cached
 * feed and reloads the continue-watching row. Both jobs share the banners field, and the
 * continue-watching job waits for a running full load first. Detaching the view cancels both jobs.
 */
package tv.beltenia.app.tv.home

import androidx.lifecycle.viewModelScope

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.banners.BannersRepository
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract
import tv.beltenia.app.home.HomeFeed
import tv.beltenia.app.home.HomeFeedRepository
import tv.beltenia.app.serials.repos.SerialsDetailsRepository

class HomeFeedPresenter(
    val continueWatchingApi: ContinueWatchingApiContract,
    val authManager: AuthManagerContract,
    val bannersRepository: BannersRepository,
    val homeFeedRepository: HomeFeedRepository,
    val serialsDetailsRepository: SerialsDetailsRepository,
) : BasePresenter<HomeFeedContract.View>(), HomeFeedContract.Presenter {

    var banners: List<Banner>? = null
    var loadingJob: Job? = null
    var continueWatchingJob: Job? = null
    /**
     * Keeps the weakly registered listener reachable for the presenter's lifetime; without it the
     * listener could be collected and updates would stop.
     */
    private var invalidateListener: HomeFeedRepository.InvalidateListener? = null

    init {
        val listener = object : HomeFeedRepository.InvalidateListener {
            override fun onInvalidated() {
                // Redraws only when a cached feed exists; otherwise the reload below still runs.
                homeFeedRepository.cache.get("feed")?.let { feed: HomeFeed ->
                    view?.showContent(banners, feed)
                }
                loadContinueWatching()
            }
        }
        // The repository holds listeners weakly
        invalidateListener = listener
        homeFeedRepository.continueWatchingInvalidateListeners.add(WeakReference(listener))
    }

    override fun detachView() {
        loadingJob?.cancel()
        continueWatchingJob?.cancel()
        super.detachView()
    }

    override fun load() {
        // Cancelling the previous load means only the latest one writes banners and content.
        loadingJob?.cancel()
        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                // A banner failure is not fatal: banners become null and the feed still loads.
                banners = try {
                    bannersRepository.getBanners("main")
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Timber.w(e, "Unable to load banners")
                    null
                }
                val feed = homeFeedRepository.load(true)
                view?.showContent(
                    banners,
                    homeFeedRepository.cache.get("feed") ?: feed
                )
            } catch (e: Exception) {
                // Cancellation, from a newer load or detachView, must not show the error screen.
                if (e is CancellationException) throw e
                view?.showError()
                Timber.w(e, "Unable to load home feed")
            }
        }
    }

    fun loadContinueWatching() {
        continueWatchingJob?.cancel()
        continueWatchingJob = viewModelScope.launch {
            try {
                // Returns at once if no load has started or it already finished.
                loadingJob?.join()

                val feed = homeFeedRepository.loadContinueWatching()
                view?.showContent(banners, feed)
                Timber.d("Continue watch updated")
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.w(e, "Unable to load continue watch")
            }
        }
    }

    fun continueWatchRemove(serialId: String) {
        // This job is not stored, so detachView does not cancel it.
        viewModelScope.launch {
            ContinueWatchRemoveRequest(this@HomeFeedPresenter, serialId).invoke(this)
        }
    }
}
