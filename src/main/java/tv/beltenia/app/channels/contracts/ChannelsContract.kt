package tv.beltenia.app.channels.contracts

import tv.beltenia.app.base.mvp.MvpPresenter
import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.reminders.ReminderTypes

interface ChannelsContract {

    interface View : MvpView {
        fun showLoading()

        fun showError()

        /**
         * reminders maps a String key to its ReminderTypes, shown next to the channels.
         */
        fun showContent(channels: List<Channel>, reminders: Map<String, ReminderTypes>)

        fun showToast(message: Int)

        fun showNotificationDisabledDialog()

        /**
         * A null reminderStatusNew is allowed and can be passed for the entry under timestamp.
         */
        fun updateReminderStatus(timestamp: String, reminderStatusNew: ReminderTypes?)

        fun showPromo(promo: Channel.Response.Promo)
    }

    /**
     * Loads one category's channels and pins a channel to the launcher.
     */
    interface Presenter : MvpPresenter<View> {
        fun load(categoryId: String, refresh: Boolean)

        fun createShortcut(channel: Channel)
    }
}
