/*
 * Creates a shortcut for one channel through the presenter's shortcut manager, run as a suspend
 * block with a coroutine scope.
 */
package tv.beltenia.app.channels.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.channels.models.Channel

class ChannelsPresenterCreateShortcutClosure(
    private val presenter: ChannelsPresenter,
    private val channel: Channel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.shortcutManager.createShortcut(channel)
        } catch (e: Exception) {
            // Failure is only logged, so the user sees no message.
            Timber.w(e, "Unable to create shortcut")
        }
    }
}
