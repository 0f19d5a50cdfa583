/*
 * Removes the reminder for one content id and tells the presenter's view by toast whether it was
 * disabled.
 */
package tv.beltenia.app.channels.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.R

class ChannelsPresenterDeleteReminderClosure(
    private val presenter: ChannelsPresenter,
    private val contentId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.remindersRepository.remove(contentId)
            presenter.view?.showToast(R.string.telecast_remind_disabled)
        } catch (e: Exception) {
            // Logging the content id lets a failed removal be traced to its item.
            Timber.w(e, "deleteReminder failed, contentId = $contentId")
            presenter.view?.showToast(R.string.broadcast_notification_unable_to_disable)
        }
    }
}
