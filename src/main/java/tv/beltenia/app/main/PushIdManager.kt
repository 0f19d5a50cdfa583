/*
 * Holds the auth, API and notifications dependencies and starts push id sending on the app-wide
 * scope, so the work is not tied to the caller's lifetime; the closure reads the internal fields
 * directly.
 */
package tv.beltenia.app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.notifications.repos.NotificationsRepository

class PushIdManager(
    private val appScope: CoroutineScope,
    internal val authManager: AuthManagerContract,
    internal val apiContract: ApiContract,
    internal val notificationsRepository: NotificationsRepository,
) {

    fun trySendPushId(pushId: String) {
        appScope.launch(block = PushIdManagerTrySendPushIdClosure(this, pushId))
    }
}
