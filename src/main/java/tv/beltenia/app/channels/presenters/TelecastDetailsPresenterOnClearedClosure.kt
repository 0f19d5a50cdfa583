/*
 * Two-argument function object that passes a content id and a possibly null reminder type straight
 * to the presenter's onReminderStateChanged.
 */
package tv.beltenia.app.channels.presenters

import tv.beltenia.app.reminders.ReminderTypes

class TelecastDetailsPresenterOnClearedClosure(
    private val receiver: TelecastDetailsPresenter
) : (String, ReminderTypes?) -> Unit {

    override fun invoke(contentId: String, reminderTypes: ReminderTypes?) {
        receiver.onReminderStateChanged(contentId, reminderTypes)
    }
}
