/*
 * Drives a favorite button by asking the interactor for an item's state or flipping it, showing
 * loading first and then the outcome from a coroutine on viewModelScope. Toggling uses the cached
 * state to choose between add and remove. If that call fails, it re-reads the live state so the
 * view shows a failure message next to the real value. If the re-read fails too, it falls back to
 * the error view. Each view call is null-checked, so a missing view simply skips the update.
 */
package tv.beltenia.app.favorites.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.favorites.contracts.FavoritesContract
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.favorites.models.FavoritesTypes

class FavoritesPresenter(
    private val favoritesInteractor : FavoritesInteractorContract,
) : BasePresenter<FavoritesContract.View>(), FavoritesContract.Presenter {

    /**
     * Loading is shown before the launch, so the view changes at once; the result is then passed
     * with a null message, so no text appears.
     */
    override fun isFavorite(itemType: FavoritesTypes, itemId: String) {
        view?.showIsFavoriteLoading()
        viewModelScope.launch {
            try {
                favoritesInteractor.isFavorite(itemType, itemId).let{
                    view?.showIsFavorite(null,it)
                }
            } catch (ex: Exception) {
                view?.showIsFavoriteError()
                Timber.w(ex, "Unable to get favorite state")
            }
        }
    }

    override fun toggleFavorite(itemType: FavoritesTypes, itemId: String) {
        // With no cached answer the toggle is ignored: no loading is shown and no request is sent.
        favoritesInteractor.isFavoriteFromCache(itemType, itemId)?.let { favorite ->
            if (favorite) {
                view?.showIsFavoriteLoading()
                viewModelScope.launch {
                    try {
                        favoritesInteractor.remove(itemType, itemId)
                        view?.showIsFavorite(R.string.favorite_removed,false)
                    } catch (exception: Exception) {
                        // Re-read the actual state so the view shows what the server has
                        try {
                            favoritesInteractor.isFavorite(itemType, itemId).let{
                                view?.showIsFavorite(R.string.favorite_unable_to_remove,it)
                            }
                        } catch (ex: Exception) {
                            view?.showIsFavoriteError()
                            Timber.w(ex, "Unable to get favorite state")
                        }
                        // The remove failure is logged after the recovery read, whether that read
                        // succeeded or not.
                        Timber.w(exception, "Unable to remove from favorites")
                    }
                }
            } else {
                view?.showIsFavoriteLoading()
                viewModelScope.launch {
                    try {
                        favoritesInteractor.add(itemType, itemId)
                        view?.showIsFavorite(R.string.favorite_added,true)
                    } catch (exception: Exception) {
                        // Re-read the actual state so the view shows what the server has
                        try {
                            favoritesInteractor.isFavorite(itemType, itemId).let{
                                view?.showIsFavorite(R.string.favorite_unable_to_add,it)
                            }
                        } catch (ex: Exception) {
                            view?.showIsFavoriteError()
                            Timber.w(ex, "Unable to get favorite state")
                        }
                        // Logged after the recovery read, in the same way as the remove branch.
                        Timber.w(exception, "Unable to add to favorite")
                    }
                }
            }
        }
    }

}
