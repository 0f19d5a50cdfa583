/*
 * Ties a date-based broadcast list to its presenter, which loads one date at a time.
 */
package tv.beltenia.app.sport.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.sport.models.Event

interface BroadcastsContract {
    interface View : MvpView {
        fun showLoading()
        fun showContent(scheduledBroadcastIds: Set<String>, items: List<Event>)
        fun showError()

        /**
         * By default this drops the date and calls the two-argument showContent with the arguments
         * swapped, so a view that ignores dates only needs the undated form.
         */
        fun showContent(date: String, events: List<Event>, scheduledBroadcastIds: Set<String>) {
            showContent(scheduledBroadcastIds, events)
        }

        /**
         * By default this drops the date and calls the undated showError.
         */
        fun showError(date: String) {
            showError()
        }

        fun updateItem(programId: String, enabled: Boolean)
    }

    interface Presenter : MvpPresenter<View> {
        fun load(date: String, refresh: Boolean)
    }
}
