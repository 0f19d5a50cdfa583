package tv.beltenia.app.channels.contracts

import tv.beltenia.app.base.mvp.MvpView
import tv.beltenia.app.channels.models.TelecastDetails
import tv.beltenia.app.reminders.ReminderTypes

interface `TelecastDetailsContract$View` : MvpView {
    fun showLoading(visible: Boolean)

    /**
     * onRetry is handed to the view so the error state can start a reload.
     */
    fun showError(onRetry: () -> Unit)

    /**
     * reminder may be null; reminders maps String keys to ReminderTypes.
     */
    fun showContent(details: TelecastDetails, reminder: ReminderTypes?, reminders: Map<String, ReminderTypes>)

    fun showToast(message: Int)
    fun showNotificationDisabledDialog()

}
