/*
 * Suspending function object that adds a reminder for one telecast through the presenter's
 * reminders repository and shows a success or failure toast.
 */
package tv.beltenia.app.channels.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.R
import tv.beltenia.app.reminders.ReminderTypes

class TelecastDetailsPresenterAddReminderClosure(
    private val presenter: TelecastDetailsPresenter,
    private val channelId: String,
    private val telecastId: String,
    private val telecastName: String,
    private val telecastStartTime: Int,
    private val reminderType: ReminderTypes
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.remindersRepository.addTelecastReminder(
                channelId, telecastId, telecastName, telecastStartTime, reminderType
            )
            // Reached only if the repository call returns without throwing; with no view attached,
            // no toast appears.
            presenter.view?.showToast(R.string.telecast_remind_enabled)
        } catch (e: Exception) {
            // Any exception from the repository is logged with the telecast id instead of
            // propagating to the caller.
            Timber.w(e, "addReminder failed, telecastId = $telecastId")
            presenter.view?.showToast(R.string.broadcast_notification_unable_to_enable)
        }
    }
}
