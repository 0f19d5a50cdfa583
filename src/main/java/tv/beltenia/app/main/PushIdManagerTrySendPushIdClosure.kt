/*
 * Coroutine body for sending a push id: it gets a token, reports the id to the API, then marks
 * that notification read locally and refreshes the unread count.
 */
package tv.beltenia.app.main

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class PushIdManagerTrySendPushIdClosure(
    private val manager: PushIdManager,
    private val pushId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val notificationsRepository = manager.notificationsRepository
        try {
            val token = manager.authManager.getToken(false)
            manager.apiContract.pendingPushId(token, pushId)

            notificationsRepository.setReadLocally(pushId, true)
            notificationsRepository.refreshUnread()
            Timber.d("trySendPushId success")
        } catch (e: Exception) {
            Timber.w(e, "trySendPushId failed")
        }
    }
}
