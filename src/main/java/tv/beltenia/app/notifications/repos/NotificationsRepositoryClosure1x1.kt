/*
 * Collects Boolean values and calls repository.clear() each time false arrives; true values are
 * ignored.
 */
package tv.beltenia.app.notifications.repos

import kotlinx.coroutines.flow.FlowCollector

internal class NotificationsRepositoryClosure1x1(
    private val repository: NotificationsRepository,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            repository.clear()
        }
    }
}
