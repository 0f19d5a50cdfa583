/*
 * Calls the presenter's load for every channel favorites event the interactor emits; invoke
 * suspends until that flow completes.
 */
package tv.beltenia.app.tv.channels.presenters

import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.favorites.models.FavoritesTypes

class ChannelsPresenterOnStartClosure2(
    val presenter: ChannelsPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit = with(presenter.favoritesInteractor) {
        listenForFavoritesEvents(FavoritesTypes.CHANNEL)
            .collect {
                presenter.load()
            }
    }
}
