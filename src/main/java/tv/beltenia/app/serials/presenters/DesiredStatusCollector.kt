/*
 * Adapts a flow of Unit signals so that each emission refreshes the presenter's continue-watching
 * status.
 */
package tv.beltenia.app.serials.presenters

import kotlinx.coroutines.flow.FlowCollector

class DesiredStatusCollector(
    private val presenter: SerialDetailsPresenter
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) =
        presenter.updateContinueWatchingStatus()
}
