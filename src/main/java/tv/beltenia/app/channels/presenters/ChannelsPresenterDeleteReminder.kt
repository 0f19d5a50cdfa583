/*
 * Removes the reminder for a content id in viewModelScope and shows a toast either way; on failure
 * it logs before the toast.
 */
package tv.beltenia.app.channels.presenters

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.beltenia.app.R

fun ChannelsPresenter.deleteReminder(contentId: String) {
    viewModelScope.launch {
        try {
            // The content id is passed unchanged as the repository key.
            remindersRepository.remove(contentId)
            view?.showToast(R.string.telecast_remind_disabled)
        } catch (e: Exception) {
            Timber.w(e, "deleteReminder failed, contentId = $contentId")
            view?.showToast(R.string.broadcast_notification_unable_to_disable)
        }
    }
}
