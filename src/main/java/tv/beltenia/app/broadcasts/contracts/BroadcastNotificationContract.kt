/*
 * Declares the contract for one broadcast's reminder toggle. The presenter checks whether a
 * reminder exists for an id and start time, and toggles it using a context. It then tells the view
 * to show loading, to hide, or to show the scheduled state with an optional message resource.
 */
package tv.beltenia.app.broadcasts.contracts

import android.content.Context
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.broadcasts.models.BroadcastNotification

interface BroadcastNotificationContract {

    interface View : MvpView {
        fun showLoading()
        fun hide()
        fun showContent(isNotificationScheduled: Boolean, messageRes: Int?)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(id: String, startTime: Int)
        fun toggle(context: Context, id: String, name: String, startTime: Int)
    }

    /**
     * The broadcasts the user asked to be reminded of, each with its scheduled reminder; listeners
     * hear (broadcastId, isScheduled) on every change.
     */
    interface Repo {
        suspend fun add(id: String, name: String, startsAt: Int)
        suspend fun remove(id: String)
        suspend fun contains(id: String): Boolean
        suspend fun get(id: String): BroadcastNotification
        /**
         * Returns the ids that have a reminder, which is the kind of set
         * BroadcastsContract.View.showContent takes as scheduledBroadcastIds.
         */
        suspend fun getScheduledNotificationIds(): HashSet<String>
        fun addListener(listener: (String, Boolean) -> Unit)
        fun removeListener(listener: (String, Boolean) -> Unit)
    }
}
