package tv.beltenia.app.channels.presenters

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.ShortcutManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.contracts.ChannelsContract
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository

class ChannelsPresenter(
        val channelsRepository: ChannelsRepository,
        val shortcutManager: ShortcutManagerContract,
        val favoritesInteractor: FavoritesInteractorContract,
        val preferences: PreferencesContract,
        val remindersRepository: RemindersRepository,
        ) : BasePresenter<ChannelsContract.View>(), ChannelsContract.Presenter {

    var lastCategoryId: String? = null
    var loadingJob: Job? = null
    var favoritesJob: Job? = null

    override fun attachView(view: ChannelsContract.View) {
        super.attachView(view)
        // Bound references to the same function on the same presenter compare equal, so the
        // removeListener call in detachView matches this registration.
        remindersRepository.addListener(::onReminderStateChanged)
    }

    override fun detachView() {
        loadingJob?.cancel()
        remindersRepository.removeListener(::onReminderStateChanged)
        super.detachView()
    }

    private fun onReminderStateChanged(id: String, types: ReminderTypes?) {
        view?.updateReminderStatus(id, types)
    }

    override fun load(categoryId: String, refresh: Boolean) {
        // Cancel any earlier load so a slower response for a previous category cannot overwrite
        // the result for this one.
        loadingJob?.cancel()
        // Remembered so that favorites events can tell whether the favorites category is the one
        // on screen.
        lastCategoryId = categoryId
        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                // Reminder state is read from the cache below, so it must be ready before that
                // lookup.
                remindersRepository.waitUntilReady()
                val adult = preferences.tvIsAdult
                val response = channelsRepository.load(categoryId, refresh)
                // Adult channels are shown only when the adult preference is set. The filter runs
                // before collecting telecast ids, so hidden channels add no reminder lookups.
                val channels = response.channels.filter { adult || !it.isAdult }
                // Two channels with 3 and 2 telecasts for today give 5 ids in one flat list.
                val contentIds = channels.flatMap { it.todayTelecasts.map { it.id } }
                val remindersState = remindersRepository.getTypesFromCache(contentIds)
                view?.showContent(channels, remindersState)
                view?.showPromo(response.promo)
            } catch (e: Exception) {
                // CancellationException should be rethrown so that the coroutine is properly cancelled
                if (e is CancellationException) throw e

                // Reached for any failure except cancellation, so a superseded load never shows
                // the error state.
                view?.showError()
                Timber.w(e, "Unable to load channel category, categoryId = $categoryId")
            }
        }
    }

    override fun createShortcut(channel: Channel) {
        viewModelScope.launch {
            try {
                // A failure only logs, and the user gets no feedback.
                shortcutManager.createShortcut(channel)
            } catch (e: Exception) {
                Timber.w(e, "Unable to create shortcut")
            }
        }
    }
}
