/*
 * Adds the given channel to favorites when invoked, then shows a success or failure toast on the
 * presenter's view, if a view is attached.
 */
package tv.beltenia.app.tv.channels.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.favorites.models.FavoritesTypes

class AddChannelToFavoritesBlock(
    val presenter: ChannelsPresenter,
    val itemId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.favoritesInteractor.add(FavoritesTypes.CHANNEL, itemId)
            presenter.view?.showToast(R.string.favorite_added)
        } catch (e: Exception) {
            // Any exception ends here and is logged, including one thrown by the success toast.
            presenter.view?.showToast(R.string.favorite_unable_to_add)
            Timber.w(e, "Unable to add to favorite")
        }
    }
}
