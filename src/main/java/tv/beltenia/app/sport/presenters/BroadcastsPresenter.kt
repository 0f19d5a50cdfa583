/*
 * Loads a day's sport events and marks which upcoming broadcasts already have reminders. While a
 * view is attached, reminder changes update single items. A load waits for reminders, fetches
 * events, keeps broadcasts starting after the adjusted current time and asks the reminders cache
 * which of their ids have entries.
 */
package tv.beltenia.app.sport.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.base.mvp.BasePresenter
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.reminders.ReminderTypes
import tv.beltenia.app.reminders.RemindersRepository
import tv.beltenia.app.sport.contracts.BroadcastsContract
import tv.beltenia.app.sport.repos.BroadcastsRepository

class BroadcastsPresenter(
    private val broadcastsRepository: BroadcastsRepository,
    private val remindersRepository: RemindersRepository
) : BasePresenter<BroadcastsContract.View>(), BroadcastsContract.Presenter {

    override fun attachView(view: BroadcastsContract.View) {
        super.attachView(view)
        // The listener is registered only between attach and detach, so reminder changes reach
        // just the current view.
        remindersRepository.addListener(::updateBroadcastNotificationState)
    }

    override fun detachView() {
        super.detachView()
        remindersRepository.removeListener(::updateBroadcastNotificationState)
    }

    override fun load(date: String, isRefresh: Boolean) {
        view?.showLoading()

        viewModelScope.launch {
            try {
                // Waiting first keeps the cache lookup below from running before reminders are
                // ready.
                remindersRepository.waitUntilReady()
                val events = broadcastsRepository.loadEvents(date, isRefresh)

                val currentTimeSeconds = (System.currentTimeMillis() / 1000).toInt()
                // Example: now 1000 s and diff 30 gives 970, so a broadcast starting at 980 counts
                // as upcoming and one at 970 does not.
                val currentTimeWithTimeSynchronizerDiffSeconds = currentTimeSeconds - TimeSynchronizer.diff

                val flattenBroadcastList = events.flatMap { it.broadcasts }
                val upcomingBroadcastsOnly = flattenBroadcastList.filter {
                    it.startTime > currentTimeWithTimeSynchronizerDiffSeconds
                }

                val upcomingBroadcastsRecordsInCache = remindersRepository.getTypesFromCache(
                    ArrayList(upcomingBroadcastsOnly.map { it.id })
                ).keys

                view?.showContent(date, events, upcomingBroadcastsRecordsInCache)

            } catch (exception: Exception) {
                Timber.w(exception, "failed to load broadcasts")
                view?.showError(date)
            }
        }
    }

    /**
     * A non-null reminder type marks the broadcast as having a reminder, and null clears that
     * mark.
     */
    private fun updateBroadcastNotificationState(broadcastId: String, remindersTypes: ReminderTypes?) {
        view?.updateItem(broadcastId, remindersTypes != null)
    }
}
