/*
 * Loads the player's programme guide: the categories list, each category's channels and the
 * telecasts of the selected channel, and pushes each result to the attached view. load fetches the
 * categories, then fetches every category's channels in parallel and flattens them into one
 * channel list tagged by category. selectChannel loads telecasts separately. Both run in
 * viewModelScope and keep their Job so that stop, or a new call, can cancel work still in flight;
 * selectedChannelId is shared between the two flows.
 */
package tv.beltenia.app.tv.player.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import java.util.concurrent.CancellationException
import timber.log.Timber
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.extensions.orNullIfEmpty
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.channels.repos.TelecastsRepository
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.favorites.models.FavoritesTypes
import tv.beltenia.app.tv.player.contracts.PlayerProgrammeContract
import tv.beltenia.app.tv.player.models.PlayerProgrammeChannel

class PlayerProgrammePresenter(
    private val api: ApiContract,
    private val authManager: AuthManagerContract,
    internal val preferences: PreferencesContract,
    internal val channelsRepository: ChannelsRepository,
    private val telecastsRepository: TelecastsRepository,
    private val favoritesInteractor: FavoritesInteractorContract
) : BasePresenter<PlayerProgrammeContract.View>(), PlayerProgrammeContract.Presenter {
    /**
     * Written by both load and selectChannel. load reads it only when it shows the channel list,
     * so a selection made while the categories were loading wins.
     */
    private var selectedChannelId: String? = null
    private var categoriesJob: Job? = null
    private var telecastsJob: Job? = null

    /**
     * A cached favourite state takes priority; the flag carried by the channel is used only when
     * the cache returns null.
     */
    override fun isFavorite(channel: Channel): Boolean {
        return favoritesInteractor.isFavoriteFromCache(FavoritesTypes.CHANNEL, channel.id)
            ?: channel.isFavorite
    }

    override fun isPaid(channel: Channel): Boolean {
        return !channel.isPurchased
    }

    /**
     * stop cancels both the earlier categories job and any telecasts job, so results from a
     * previous load cannot reach the view after this call.
     */
    override fun load(categoryId: String?, channelId: String) {
        stop()
        this.selectedChannelId = channelId
        view?.showLoading()
        categoriesJob = viewModelScope.launch {
            try {
                val token = authManager.getToken(true).orNullIfEmpty()
                // Duplicate ids are dropped and the list is sorted by orderId so the tabs and the
                // channel groups follow the configured order.
                val categories = api.categories(token).categories
                    .distinctBy { it.id }
                    .sortedWith(CategoryOrderComparator())
                // If categoryId is null or not in the list, the first category is selected. For
                // example, requesting "sport" when only "news" and "kids" exist selects "news".
                val category = categories.firstOrNull { it.id == categoryId }
                    ?: categories.firstOrNull()
                // Only an empty category list gets here.
                if (category == null) {
                    view?.showError()
                    return@launch
                }

                view?.showCategories(category.id, categories)

                // Limits the number of concurrent category requests
                val semaphore = Semaphore(4)
                // Each async block catches its own failures and turns them into a null group, so
                // one failing category does not cancel the others. awaitAll returns results in the
                // order of categories, so the groups keep the sorted tab order.
                val groups = coroutineScope {
                    categories.map { currentCategory ->
                        async {
                            semaphore.withPermit {
                                try {
                                    val response = channelsRepository.load(currentCategory.id, false)
                                    currentCategory.id to response.channels
                                        .filter { preferences.tvIsAdult || !it.isAdult }
                                } catch (error: Exception) {
                                    // Cancellation must propagate so that stop can end the job,
                                    // rather than being logged as a category failure.
                                    if (error is CancellationException) throw error
                                    Timber.w(error, "Unable to load programme category %s", currentCategory.id)
                                    currentCategory.id to null
                                }
                            }
                        }
                    }.awaitAll()
                }

                // A failed category (null channels) adds no items and gets no count update, but
                // its successful siblings are still shown.
                val items = groups.flatMap { (categoryId, channels) ->
                    channels?.let { view?.showCategoryCount(it.size, categoryId) }
                    channels.orEmpty().map { channel ->
                        PlayerProgrammeChannel(
                            categoryId = categoryId,
                            channel = channel
                        )
                    }
                }

                view?.showChannels(this@PlayerProgrammePresenter.selectedChannelId, ArrayList(items))
                // An error is shown only when every category request failed. A mix of failed and
                // loaded categories still shows the partial list.
                if (groups.all { (_, channels) -> channels == null }) {
                    view?.showError()
                }
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                Timber.w(error, "Unable to load player programme categories")
                view?.showError()
            }
        }
    }

    override fun selectChannel(channelId: String?, date: String) {
        selectedChannelId = channelId
        // Cancelling first keeps a slower earlier request from overwriting the telecasts of the
        // newly selected channel.
        telecastsJob?.cancel()
        // A null id clears the telecast list without starting a request.
        if (channelId == null) {
            view?.showTelecasts(emptyList())
            return
        }
        view?.showLoading()
        telecastsJob = viewModelScope.launch {
            try {
                view?.showTelecasts(
                    telecastsRepository.loadTelecasts(
                        channelId = channelId,
                        fromDate = date,
                        forceReload = false
                    )
                )
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                Timber.w(error, "Unable to load player programme")
                view?.showError()
            }
        }
    }

    /**
     * Both jobs are cancelled independently, and nothing is reset, so selectedChannelId survives
     * stop.
     */
    override fun stop() {
        categoriesJob?.cancel()
        telecastsJob?.cancel()
    }
}
