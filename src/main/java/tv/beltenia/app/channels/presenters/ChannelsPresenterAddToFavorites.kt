/*
 * Adds a channel to favorites in viewModelScope, shows a toast on success or failure, and logs any
 * caught exception.
 */
package tv.beltenia.app.channels.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.favorites.models.FavoritesTypes

fun ChannelsPresenter.addToFavorites(itemId: String) {
    viewModelScope.launch {
        try {
            // The item id is stored as a CHANNEL favorite.
            favoritesInteractor.add(FavoritesTypes.CHANNEL, itemId)
            view?.showToast(R.string.favorite_added)
        } catch (e: Exception) {
            view?.showToast(R.string.favorite_unable_to_add)
            Timber.w(e, "Unable to add to favorite")
        }
    }
}
