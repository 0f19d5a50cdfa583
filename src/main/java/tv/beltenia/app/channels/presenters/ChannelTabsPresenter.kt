/*
 * Loads the channel tabs screen's content (promo banners, channel categories and channel info
 * banners) and passes it to the attached view. It reloads whenever authorization state or channel
 * favorites change. Attaching starts two flow collectors that call load. Each load cancels the one
 * before it. Detaching cancels the load before the base detach and the collectors after it.
 */
package tv.beltenia.app.channels.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.BannersRepository
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.contracts.ChannelTabsContract
import tv.beltenia.app.channels.repos.ChannelInfoBannersRepository
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.favorites.models.FavoritesTypes

class ChannelTabsPresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    private val favoritesInteractor: FavoritesInteractorContract,
    private val bannersRepository: BannersRepository,
    private val channelInfoBannersRepository: ChannelInfoBannersRepository,
    private val preferences: PreferencesContract
) : BasePresenter<ChannelTabsContract.View>(), ChannelTabsContract.Presenter {

    /**
     * Holds the current load so that a new load call, or detaching, can cancel it; at most one
     * load runs at a time.
     */
    private var loadingJob: Job? = null
    private var isAuthorizedFlowJob: Job? = null
    private var favoritesEventsFlowJob: Job? = null

    /**
     * View-independent flag that the view reads through isTelecastsVisible and flips through
     * toggleTelecastsVisibility.
     */
    private var isTelecastsVisible = false

    private val bannerContentType = "tv"

    override fun attachView(view: ChannelTabsContract.View) {
        super.attachView(view)

        isAuthorizedFlowJob = viewModelScope.launch {
            // Dropping the first emitted value means only later authorization changes trigger a
            // reload, not the value collected right after attaching.
            authManager.isAuthorizedFlow.drop(1).collect {
                load(false)
            }
        }

        favoritesEventsFlowJob = viewModelScope.launch {
            favoritesInteractor.listenForFavoritesEvents(FavoritesTypes.CHANNEL).collect {
                load(false)
            }
        }
    }

    override fun detachView() {
        // The load is cancelled before the base detach, while the collectors are cancelled after
        // it.
        loadingJob?.cancel()
        super.detachView()

        isAuthorizedFlowJob?.cancel()
        favoritesEventsFlowJob?.cancel()
    }

    override fun isTelecastsVisible(): Boolean {
        return isTelecastsVisible
    }

    override fun load(reload: Boolean) {
        loadingJob?.cancel()

        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                val banners = try {
                    bannersRepository.getBanners(bannerContentType)
                } catch (@Suppress("TooGenericExceptionCaught") ex: Exception) {
                    // Cancellation is rethrown so that a superseded or detached load stops here
                    // instead of going on with null banners.
                    if (ex is CancellationException) throw ex
                    Timber.w(ex, "Unable to load banners")
                    null
                }

                // An empty token becomes null, so the categories request is sent without a token.
                val token = authManager.getToken(true).orNullIfEmpty()

                val isAdult = preferences.tvIsAdult

                val categoriesResponse = api.categories(token = token)

                // The category with this id is shown only when adult content is enabled
                val categories = categoriesResponse.categories.filter {
                    isAdult || it.id != "5f103fdb81253802a57753e3"
                }

                val channelInfoBanners = try {
                    channelInfoBannersRepository.getBanners()
                } catch (@Suppress("TooGenericExceptionCaught") ex: Exception) {
                    if (ex is CancellationException) throw ex
                    Timber.w(ex, "Unable to load channel info banners")
                    null
                }

                // Either banner list may be null when its request failed; only a categories
                // failure prevents showing content.
                view?.showContent(banners, categories, channelInfoBanners)
            } catch (@Suppress("TooGenericExceptionCaught") ex: Exception) {
                // A cancelled load ends silently instead of showing the error state.
                if (ex is CancellationException) throw ex

                view?.showError()
                Timber.w(ex, "Unable to load channel categories")
            }
        }
    }

    override fun toggleTelecastsVisibility() {
        isTelecastsVisible = !isTelecastsVisible
        view?.changeTelecastsVisibility(isTelecastsVisible)
    }
}
