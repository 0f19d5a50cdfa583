package tv.beltenia.app.channels.contracts

import android.content.Context
import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.reminders.ReminderTypes

interface TelecastsContract {

    interface View : MvpView {
        fun showLoading()

        fun showError()

        fun showContent(telecasts: List<Telecast>, reminders: Map<String, ReminderTypes>)

        fun showToast(message: Int)

        /**
         * A null reminderStatusNew is allowed and can be passed for the entry under timestamp.
         */
        fun updateReminderStatus(timestamp: String, reminderStatusNew: ReminderTypes?)

        fun showNotificationDisabledDialog()
    }

    /**
     * Presenter for the telecast list of one channel on one date.
     */
    interface Presenter : MvpPresenter<View> {
        fun load(channelId: String, date: String, refresh: Boolean)
        /**
         * Both Context and the telecast are passed to create the reminder.
         */
        fun addReminder(context: Context, id: String, telecast: Telecast, reminderState: ReminderTypes)
        fun deleteReminder(id: String)
    }
}
