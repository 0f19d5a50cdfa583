package tv.beltenia.app.channels.contracts

import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.reminders.ReminderTypes

interface `TelecastsContract$View` : MvpView {
    fun showLoading(visible: Boolean)

    fun showError()

    fun showContent(telecasts: List<Telecast>, reminders: Map<String, ReminderTypes>)

    fun showToast(message: Int)

    /**
     * A null reminderStatusNew is allowed and can be passed for the entry under timestamp.
     */
    fun updateReminderStatus(timestamp: String, reminderStatusNew: ReminderTypes?)

    fun showNotificationDisabledDialog()
}
