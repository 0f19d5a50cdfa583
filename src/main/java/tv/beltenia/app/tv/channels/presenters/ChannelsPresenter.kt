/*
 * Drives the TV channels screen, which shows an optional banner set plus channel rows grouped by
 * category, and handles favorite actions on channels. onStart starts two collectors, one on
 * authorization changes and one on channel favorite events, and each emission calls load. onStop
 * cancels both collectors. load keeps a single channelsJob and cancels any earlier fetch, so only
 * the newest result reaches the view. Favorite add, remove and reorder each run in their own
 * viewModelScope coroutine.
 */
package tv.beltenia.app.tv.channels.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.banners.BannersRepository
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.favorites.models.FavoritesTypes
import tv.beltenia.app.tv.channels.contracts.ChannelsContract
import tv.beltenia.app.tv.channels.models.ChannelsRow

class ChannelsPresenter(
  private val api: ApiContract,
  internal val authManager: AuthManagerContract,
  private val channelsRepository: ChannelsRepository,
  internal val favoritesInteractor: FavoritesInteractorContract,
  private val bannersRepository: BannersRepository,
  private val preferences: PreferencesContract
): BasePresenter<ChannelsContract.View>(), ChannelsContract.Presenter {

  /**
   * Each job field holds at most one live coroutine, because every launch site cancels the old job
   * before replacing it, so repeated onStart or load calls don't stack collectors or fetches.
   */
  private var authorizationJob: Job? = null
  private var channelsJob: Job? = null
  private var favoritesJob: Job? = null

  override fun onStart() {
    // Reload whenever the authorization state changes (the current value is skipped)
    authorizationJob?.cancel()
    authorizationJob = viewModelScope.launch {
      authManager.isAuthorizedFlow.drop(1).collect {
        load()
      }
    }

    // Reload whenever favorite channels change
    favoritesJob?.cancel()
    favoritesJob = viewModelScope.launch {
      favoritesInteractor.listenForFavoritesEvents(FavoritesTypes.CHANNEL).collect {
        load()
      }
    }
  }

  override fun load() {
    view?.showLoading()

    channelsJob?.cancel()
    channelsJob = viewModelScope.launch {
      try {
        // A banner failure is logged and turned into null so the channels still show, but
        // cancellation is rethrown so a superseded load stops here.
        val banners = try {
          bannersRepository.getBanners("tv")
        } catch (e: Exception) {
          if (e is CancellationException) throw e
          Timber.w(e, "Unable to load banners")
          null
        }
        val feed = loadChannelsFeed()
        view?.showContent(banners, feed)
      } catch (e: Exception) {
        // A cancelled load was replaced by a newer one or its scope ended, so it shows no error.
        if (e is CancellationException) return@launch

        view?.showError()
        Timber.e(e,"Unable to load channels")
      }
    }
  }

  private suspend fun loadChannelsFeed(): List<ChannelsRow> {
    val showAdultContent = preferences.tvIsAdult.not()
    val response = api.categories(authManager.getToken(true).orNullIfEmpty())
    val feed = response.categories.map {
      // Categories are loaded one after another in this coroutine, and any failure aborts the
      // whole feed and lands in load's catch.
      var channels = channelsRepository.load(it.id, false).channels

      if (showAdultContent) {
        channels = channels.filterNot(Channel::isAdult)
      }

      ChannelsRow(category = it, channels = channels)
    }

    // Rows follow the category orderId, not the API order: orderIds 3, 1, 2 give rows 1, 2, 3.
    return feed.sortedBy { it.category.orderId }
  }

  override fun isFavorite(channel: Channel): Boolean {
    // The interactor's cached state wins, and the channel's own flag decides only when the cache
    // returns null.
    return favoritesInteractor.isFavoriteFromCache(FavoritesTypes.CHANNEL, channel.id) ?: channel.isFavorite
  }

  override fun addToFavorites(itemId: String) {
    viewModelScope.launch {
      try {
        favoritesInteractor.add(FavoritesTypes.CHANNEL, itemId)

        view?.showToast(R.string.favorite_added)
      } catch (e: Exception) {
        view?.showToast(R.string.favorite_unable_to_add)
        Timber.w(e, "Unable to add to favorite")
      }
    }
  }

  override fun removeFromFavorites(itemId: String) {
    viewModelScope.launch(block = RemoveChannelFromFavoritesBlock(this, itemId))
  }

  override fun setFavoriteOrder(channelId: String, order: Int) {
    viewModelScope.launch {
      try {
        favoritesInteractor.setOrder(FavoritesTypes.CHANNEL, channelId, order)
      } catch (e: Exception) {
        // Cancellation propagates, while other failures are only logged, with no toast.
        if (e is CancellationException) throw e
        Timber.w(e, "Unable to set favorite order")
      }
    }
  }

  override fun onStop() {
    authorizationJob?.cancel()
    favoritesJob?.cancel()
  }
}
