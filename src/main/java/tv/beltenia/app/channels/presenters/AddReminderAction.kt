/*
 * Adds a reminder for one telecast via the presenter's repository, then tells the view by toast
 * whether it worked.
 */
package tv.beltenia.app.channels.presenters

import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.reminders.ReminderTypes

private class AddReminderAction(
    private val presenter: TelecastDetailsPresenter,
    private val channelId: String,
    private val telecastId: String,
    private val telecastName: String,
    private val telecastStartTime: Int,
    private val reminderType: ReminderTypes
) {

    suspend operator fun invoke() {
        try {
            presenter.remindersRepository.addTelecastReminder(
                channelId,
                telecastId,
                telecastName,
                telecastStartTime,
                reminderType
            )
            // Runs only if the repository call returned without throwing; with no view attached,
            // nothing is shown.
            presenter.view?.showToast(R.string.telecast_remind_enabled)
        } catch (e: Exception) {
            // Failures are logged with the telecast id, not rethrown.
            Timber.w(e, "addReminder failed, telecastId = $telecastId")
            presenter.view?.showToast(R.string.broadcast_notification_unable_to_enable)
        }
    }
}
