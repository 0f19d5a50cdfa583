/*
 * Suspending task that passes the presenter's viewing-state events to a ViewingStateCollector.
 */
package tv.beltenia.app.serials.presenters

import kotlinx.coroutines.CoroutineScope

class SerialDetailsPresenterAttachViewClosure(
    private val presenter: SerialDetailsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the event flow ends or the coroutine is cancelled.
        presenter.viewingStatePublisher.getEventsFlow().collect(ViewingStateCollector(presenter))
    }
}
