/*
 * Wraps the presenter as a function value that passes each telecast id and reminder type to
 * onReminderStateChanged.
 */
package tv.beltenia.app.channels.presenters

import tv.beltenia.app.reminders.ReminderTypes

private class ReminderStateChangedCallback(
    private val presenter: TelecastDetailsPresenter
) : (String, ReminderTypes?) -> Unit {
    override fun invoke(telecastId: String, reminderType: ReminderTypes?) =
        presenter.onReminderStateChanged(telecastId, reminderType)
}
