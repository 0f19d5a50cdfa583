/*
 * Declares the contract for one day's broadcast list. The presenter loads events for a date
 * string, and the view shows them alongside the scheduled-reminder ids, then updates single items
 * as reminders change.
 */
package tv.beltenia.app.broadcasts.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.broadcasts.models.Event

interface BroadcastsContract {

    interface Repo {
        suspend fun loadEvents(date: String, isRefresh: Boolean): List<Event>
    }

    interface View : MvpView {
        fun showLoading(isRefresh: Boolean)
        fun showError()
        fun showContent(events: List<Event>, scheduledBroadcastIds: Set<String>)
        fun updateItem(broadcastId: String, isNotificationScheduled: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(date: String, isRefresh: Boolean = false)
    }
}
