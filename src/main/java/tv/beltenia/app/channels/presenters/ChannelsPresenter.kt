/*
 * Loads a channel category for the view, hides adult channels unless the preference allows them,
 * and attaches the reminder state of today's telecasts. It also runs favorite, reminder and
 * shortcut actions as coroutines in viewModelScope. attachView registers a reminder listener that
 * pushes status changes to the view, and detachView removes it. load replaces any running load, so
 * only the latest category's result reaches the view. onStart and onStop bound the favorites job.
 * Actions catch their failures, show a toast when the user started the action, and log through
 * Timber.
 */
package tv.beltenia.app.channels.presenters

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.base.ShortcutManagerContract
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.channels.contracts.ChannelsContract
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.channels.repos.ChannelsRepository
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract
import tv.beltenia.app.favorites.models.FavoritesTypes
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository

class ChannelsPresenter(
        val channelsRepository: ChannelsRepository,
        val shortcutManager: ShortcutManagerContract,
        val favoritesInteractor: FavoritesInteractorContract,
        val preferences: PreferencesContract,
        val remindersRepository: RemindersRepository,
        ) : BasePresenter<ChannelsContract.View>(), ChannelsContract.Presenter {

    /**
     * Category of the most recent load call, set before its coroutine starts;
     * ChannelsPresenterOnStartCollector reloads only when this equals "favorites".
     */
    var lastCategoryId: String? = null
    /**
     * The single in-flight load, cancelled by the next load and by detachView.
     */
    var loadingJob: Job? = null
    /**
     * Started in onStart and cancelled in onStop and by the next onStart, so at most one favorites
     * job runs at a time.
     */
    var favoritesJob: Job? = null

    override fun attachView(view: ChannelsContract.View) {
        super.attachView(view)
        // While attached, reminder changes from the repository go straight to the view; detachView
        // removes the same listener.
        remindersRepository.addListener(::onReminderStateChanged)
    }

    override fun detachView() {
        // Cancelling first stops a pending load before the view is released.
        loadingJob?.cancel()
        remindersRepository.removeListener(::onReminderStateChanged)
        super.detachView()
    }

    /**
     * Forwards the reminder id and its types, which may be null, to the view unchanged.
     */
    private fun onReminderStateChanged(id: String, types: ReminderTypes?) {
        view?.updateReminderStatus(id, types)
    }

    override fun load(categoryId: String, refresh: Boolean) {
        // Cancelling the previous load means a slow response for an earlier category can never
        // overwrite the latest one.
        loadingJob?.cancel()
        lastCategoryId = categoryId
        view?.showLoading()
        loadingJob = viewModelScope.launch {
            try {
                // Waits for the reminders repository before its cache is read below.
                remindersRepository.waitUntilReady()
                val adult = preferences.tvIsAdult
                val response = channelsRepository.load(categoryId, refresh)
                // Adult channels are kept only when tvIsAdult is true: with the preference false,
                // three channels of which one is adult become two.
                val channels = response.channels.filter { adult || !it.isAdult }
                // Collects the ids of today's telecasts across all kept channels, so one cache
                // lookup covers the whole screen; two channels with 3 and 4 telecasts give 7 ids.
                val contentIds = channels.flatMap { it.todayTelecasts.map { it.id } }
                val remindersState = remindersRepository.getTypesFromCache(contentIds)
                // The channels and reminder states are shown first, then the promo from the same
                // response.
                view?.showContent(channels, remindersState)
                view?.showPromo(response.promo)
            } catch (e: Exception) {
                // CancellationException should be rethrown so that the coroutine is properly cancelled
                if (e is CancellationException) throw e

                // Any other failure shows the error state and is logged with the category id.
                view?.showError()
                Timber.w(e, "Unable to load channel category, categoryId = $categoryId")
            }
        }
    }

    fun onStart() {
        // Favorites changes reload the favorites category while the screen is started.
        favoritesJob?.cancel()
        // The previous job is cancelled just above, so restarting never leaves two collectors
        // running.
        favoritesJob = viewModelScope.launch(block = ChannelsPresenterOnStartClosure(this))
    }

    fun onStop() {
        favoritesJob?.cancel()
    }

    fun addToFavorites(channelId: String) {
        viewModelScope.launch {
            try {
                favoritesInteractor.add(FavoritesTypes.CHANNEL, channelId)
                view?.showToast(R.string.favorite_added)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                view?.showToast(R.string.favorite_unable_to_add)
                Timber.w(e, "Unable to add to favorite")
            }
        }
    }

    fun removeFromFavorites(channelId: String) {
        viewModelScope.launch {
            try {
                favoritesInteractor.remove(FavoritesTypes.CHANNEL, channelId)
                view?.showToast(R.string.favorite_removed)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                view?.showToast(R.string.favorite_unable_to_remove)
                Timber.w(e, "Unable to remove from favorite")
            }
        }
    }

    fun setFavoriteOrder(channelId: String, order: Int) {
        viewModelScope.launch {
            try {
                // A failure here is only logged; no toast is shown.
                favoritesInteractor.setOrder(FavoritesTypes.CHANNEL, channelId, order)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Timber.w(e, "Unable to set favorite order")
            }
        }
    }

    /**
     * A reminder type that can no longer fire before the start is refused; without notification
     * permission the view is asked to explain how to turn notifications on.
     */
    fun scheduleReminder(context: Context, channelId: String, telecast: Telecast, type: ReminderTypes) {
        if (!type.canBeScheduled(telecast.startTime)) {
            view?.showToast(R.string.broadcast_notification_unable_to_enable)
            return
        }
        // This check runs after the timing check and before launching, so nothing is stored while
        // notifications are off.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            view?.showNotificationDisabledDialog()
            return
        }
        viewModelScope.launch {
            try {
                // Stores the telecast's id, name and start time with the chosen type under this
                // channel.
                remindersRepository.addTelecastReminder(channelId, telecast.id, telecast.name, telecast.startTime, type)
                view?.showToast(R.string.telecast_remind_enabled)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                view?.showToast(R.string.broadcast_notification_unable_to_enable)
                Timber.w(e, "Unable to add reminder, telecastId = ${telecast.id}")
            }
        }
    }

    fun deleteReminder(telecastId: String) {
        viewModelScope.launch {
            try {
                remindersRepository.remove(telecastId)
                view?.showToast(R.string.telecast_remind_disabled)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                view?.showToast(R.string.broadcast_notification_unable_to_disable)
                Timber.w(e, "Unable to remove reminder, telecastId = $telecastId")
            }
        }
    }

    override fun createShortcut(channel: Channel) {
        viewModelScope.launch {
            try {
                // Failures of any kind are only logged; no toast is shown.
                shortcutManager.createShortcut(channel)
            } catch (e: Exception) {
                Timber.w(e, "Unable to create shortcut")
            }
        }
    }
}
