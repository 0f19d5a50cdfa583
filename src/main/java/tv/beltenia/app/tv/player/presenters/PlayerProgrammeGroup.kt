package tv.beltenia.app.tv.player.presenters

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.CancellationException
import timber.log.Timber
import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.Channel

/**
 * A category id with its channels; null channels mark a category whose load failed.
 */
internal typealias PlayerProgrammeGroup = Pair<String, List<Channel>?>

internal suspend fun fetchCategoryGroup(
    requests: Semaphore,
    category: Category,
    presenter: PlayerProgrammePresenter
): PlayerProgrammeGroup = requests.withPermit {
    try {
        val response = presenter.channelsRepository.load(category.id, false)
        category.id to response.channels
            .filter { presenter.preferences.tvIsAdult || !it.isAdult }
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        Timber.w(error, "Unable to load programme category %s", category.id)
        category.id to null
    }
}
