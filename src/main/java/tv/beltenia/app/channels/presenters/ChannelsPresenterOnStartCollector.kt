package tv.beltenia.app.channels.presenters

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import tv.beltenia.app.favorites.models.FavoritesEvent

// Reloads the favorites category whenever favorites change while it is shown
class ChannelsPresenterOnStartCollector(
    private val presenter: ChannelsPresenter
): FlowCollector<FavoritesEvent> {

    /**
     * Events for other categories are ignored. The reload calls load with refresh set to true,
     * which cancels any load still running.
     */
    override suspend fun emit(value: FavoritesEvent) {
        if (presenter.lastCategoryId == "favorites") {
            Timber.d("reload favorites category")
            presenter.load("favorites", true)
        }
    }
}
