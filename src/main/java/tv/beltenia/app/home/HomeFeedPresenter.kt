/*
 * Loads the home screen's banners, feed and menu items concurrently and shows them to the view in
 * one call, then refreshes the continue-watching part of the feed separately. The banners and
 * homeMenuItems fields are filled by the load helpers and reused by every later showContent call,
 * including the invalidation listener's. loadingJob and continueWatchingJob track work in flight:
 * load cancels both, and a continue-watching refresh waits for the main load to finish. The
 * remove-all and mark-watched actions call the API first and change local repository state only if
 * that call succeeds.
 */
package tv.beltenia.app.home

import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.banners.BannersRepository
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.continueWathing.ContinueWatchingApiContract
import tv.beltenia.app.home.categories.HomeMenuItem
import tv.beltenia.app.home.categories.HomeMenuRepository
import tv.beltenia.app.serials.repos.SerialsDetailsRepository

class HomeFeedPresenter(
    val bannersRepository: BannersRepository,
    val homeFeedRepository: HomeFeedRepository,
    internal val homeMenuRepository: HomeMenuRepository,
    private val continueWatchingApi: ContinueWatchingApiContract,
    private val authManager: AuthManagerContract,
    private val serialsDetailsRepository: SerialsDetailsRepository
) : BasePresenter<HomeContract.View>(), HomeContract.Presenter {

    /**
     * Joined by loadContinueWatching, so a refresh never runs ahead of an unfinished main load.
     */
    private var loadingJob: Job? = null
    private var continueWatchingJob: Job? = null

    /**
     * Stays null until a banner fetch succeeds; a failed fetch leaves the previous value in place.
     */
    var banners: List<Banner>? = null
    internal var homeMenuItems: List<HomeMenuItem> = emptyList()

    private var continueWatchingInvalidateListener: HomeFeedRepository.InvalidateListener? = null

    init {
        val listener = object : HomeFeedRepository.InvalidateListener {
            override fun onInvalidated() {
                // Redraws from the cached feed only if one exists, so an invalidation before the
                // first load shows nothing.
                val homeFeed = homeFeedRepository.cache["feed"]
                if (homeFeed != null) {
                    view?.showContent(banners, homeFeed, homeMenuItems)
                }
                loadContinueWatching()
            }
        }
        // Only a weak reference is registered, so the presenter keeps the listener reachable
        // for as long as it lives.
        continueWatchingInvalidateListener = listener
        homeFeedRepository.continueWatchingInvalidateListeners.add(WeakReference(listener))
    }

    override fun detachView() {
        loadingJob?.cancel()
        continueWatchingJob?.cancel()
        view = null
    }

    override fun load(reload: Boolean) {
        loadingJob?.cancel()
        continueWatchingJob?.cancel()
        view?.showLoading()

        // All three requests start together; banners and menu items are awaited first so both
        // fields are set before the feed is shown.
        loadingJob = viewModelScope.launch {
            val bannerDataDeferred = async { loadBannerData() }
            val homeFeedDeferred = async { loadHomeFeedData(reload) }
            val menuItemsDeferred = async { loadMenuItems(this@HomeFeedPresenter) }
            bannerDataDeferred.await()
            menuItemsDeferred.await()

            // A feed failure shows the error even when banners and menu items loaded, because the
            // feed is the only required part.
            val feed = homeFeedDeferred.await().getOrNull()
            if (feed != null) {
                view?.showContent(banners, feed, homeMenuItems)
            } else {
                view?.showError("Произошла ошибка при загрузке информации")
            }
        }
    }

    override fun loadContinueWatching() {
        continueWatchingJob?.cancel()
        // Starting a new refresh cancels the previous one, so only the latest result reaches the
        // view.
        continueWatchingJob = viewModelScope.launch {
            try {
                // Ждём завершения основной загрузки
                loadingJob?.join()

                val feed = homeFeedRepository.loadContinueWatching()
                view?.showContent(banners, feed, homeMenuItems)
                Timber.d("Continue watch updated")
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                Timber.w(e, "Unable to load continue watch")
            }
        }
    }

    override fun continueWatchRemoveAll() {
        viewModelScope.launch {
            try {
                val authToken = authManager.getToken(false)
                continueWatchingApi.continueWatchingRemoveAll(authToken)

                // Local serial state is cleared only after the server call succeeds; the emit
                // tells observers of desiredStatusUpdates to re-read it.
                serialsDetailsRepository.desiredStatuses.clear()
                serialsDetailsRepository.desiredStatuses.put("", false)
                serialsDetailsRepository.cache.clear()
                serialsDetailsRepository.desiredStatusUpdates.tryEmit(Unit)

                homeFeedRepository.clearContinueWatching()
            } catch (e: Exception) {
                Timber.w(e, "Unable to remove all from continue watch")
            }
        }
    }

    override fun continueWatchMarkWatched(episodeId: String) {
        viewModelScope.launch {
            try {
                val authToken = authManager.getToken(false)
                continueWatchingApi.continueWatchingMarkWatched(authToken, episodeId)
                // The repository is updated only after the API accepts the change, so a failed
                // request leaves the local feed unchanged.
                homeFeedRepository.onEpisodeWatched(episodeId)
            } catch (e: Exception) {
                Timber.w(e, "Unable to mark watched, episodeId = $episodeId")
            }
        }
    }
}
