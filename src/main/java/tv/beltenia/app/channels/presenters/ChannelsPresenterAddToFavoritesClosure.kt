/*
 * Adds one channel to favorites as a suspend block run with a coroutine scope, and reports the
 * outcome to the presenter's view by toast.
 */
package tv.beltenia.app.channels.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.favorites.models.FavoritesTypes

class ChannelsPresenterAddToFavoritesClosure(
    private val presenter: ChannelsPresenter,
    private val itemId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.favoritesInteractor.add(FavoritesTypes.CHANNEL, itemId)
            // Reached only if add returns without throwing; a null view skips the toast.
            presenter.view?.showToast(R.string.favorite_added)
        } catch (e: Exception) {
            presenter.view?.showToast(R.string.favorite_unable_to_add)
            Timber.w(e, "Unable to add to favorite")
        }
    }
}
