/*
 * Listens for channel favorites events while the calling coroutine runs, and reloads the favorites
 * category when it is the presenter's last category.
 */
package tv.beltenia.app.channels.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.favorites.models.FavoritesTypes

class ChannelsPresenterOnStartClosure(
    private val presenter: ChannelsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each event reads lastCategoryId when it arrives, not when collection starts.
        presenter.favoritesInteractor
            .listenForFavoritesEvents(FavoritesTypes.CHANNEL)
            .collect {
                // Only the favorites category depends on favorites changes
                if ("favorites" == presenter.lastCategoryId) {
                    Timber.d("reload favorites category")
                    presenter.load("favorites", true)
                }
            }
    }
}
